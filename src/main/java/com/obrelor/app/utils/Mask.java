package com.obrelor.app.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A classe mascara é responsável por fornecer mascaras pré definidas
 */
public abstract class Mask {

    /** constante locale pré definida ao Brasil*/
    private static Locale locale = new Locale("pt", "BR");

    /**
     * Retira de uma string todas pontuações.
     * @param string String a ser tratada
     * @return String tratada
     */
    public static String unmask(String string){
        // Empty input yields null, which mask() then handles through its catch, stopping at the
        // first '#'.
        if(TextUtils.isEmpty(string)){
            return null;
        }
        // [R$] strips every 'R' and every '$' on its own, not just the "R$" pair. Commas survive,
        // so "R$ 1.234,56" becomes "1234,56".
        return string.replaceAll("[.]", "")
                .replaceAll("[-]", "")
                .replaceAll("[/]", "")
                .replaceAll("[(]", "")
                .replaceAll("[ ]", "")
                .replaceAll("[)]", "")
                .replaceAll("[\\s\\u00A0]+", "")
                .replaceAll(" ", "")
                .replaceAll("[R$]", "")
                .trim();
    }

    /**
     * Faz completa uma mascara passada como parâmetro
     * @param mask O tipo de mascara.
     * @param value String a ser completada.
     * @return String mascarada.
     */
    public static String mask(MaskType mask, String value){

        // A value containing '.' is treated as already masked and returned as is. Otherwise CPF
        // turns "12345678909" into "123.456.789-09".
        if(!value.contains(".")) {
            String unmask = unmask(value);

            char[] maskCharacters = mask.getMask().toCharArray();

            String masked = "";    //masked string - contains mask chars
            int unmaskedIndex = 0; //index to extract into unmasked data

            for (char c : maskCharacters) {

                //reveal (#) only if unmasked character available
                if (c == '#') {

                    try {
                        // Input running out ends the loop at the next '#', so literals before it
                        // are kept. CEP with "12345" gives "12345-".
                        masked += unmask.charAt(unmaskedIndex);
                        unmaskedIndex++;
                    } catch (Exception e) {
                        //just break on out of bounds results
                        break;
                    }

                } else {
                    //else apply user mask defined
                    masked += c;
                }

            }

            return masked;

        }else{

            return value;
        }
    }

    /**
     * Coloca uma mascara em um editText e trata a string digitada.
     * @param mask O tipo de mascara.
     * @param editText EditText onde sera colocado a mascara.
     * @return TextWatcher É o tratamento da string digitada que vai ser colocado em um editText.
     */
    public static TextWatcher insert(final MaskType mask, final EditText editText){
        // Reformats the whole text on every change. The caller must register the returned watcher
        // on editText.
        return new TextWatcher() {

            boolean updating;
            String old = "";

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (updating) {
                    //change made by our own setText below
                    updating = false;
                    old = s.toString();
                    return;
                }

                String unmask = unmask(s.toString());

                char[] maskCharacters = mask.getMask().toCharArray();

                String masked = "";    //masked string - contains mask chars
                int unmaskedIndex = 0; //index to extract into unmasked data

                for (char c : maskCharacters) {

                    try {
                        // Once digits run out, charAt throws and the loop ends. A literal is
                        // therefore written only when another input character follows it.
                        Character character = unmask.charAt(unmaskedIndex);

                        //reveal (#) only if unmasked character available
                        if (c == '#') {
                            // A non-digit in a '#' slot is dropped but still consumes the slot.
                            if (Character.isDigit(character)) {
                                masked += character;
                            }
                            unmaskedIndex++;
                            continue;

                        }

                        // A digit reaching a literal slot gets the literal inserted before it
                        // without being consumed. A typed non-digit is replaced by the mask's
                        // literal.
                        if (Character.isDigit(character)) {
                            //else apply user mask defined
                            masked += c;
                        } else {
                            masked += c;
                            unmaskedIndex++;
                        }
                    }catch (Exception e){
                        //just break on out of bounds results
                        break;
                    }
                }

                // setText calls onTextChanged synchronously, so the flag must be set first to skip
                // that nested call.
                updating = true;
                editText.setText(masked);
                editText.setSelection(masked.length());
            }

            @Override
            public void afterTextChanged(final Editable s) { }

        };
    }

    /**
     * Formata uma string como tipo monetario ( R$ 0,00 ) e é colocado em um editText.
     * @param editText EditText onde sera colocado a string.
     * @return TextWatcher É o tratamento da string que vai ser minipulada como monetaria.
     */
    public static TextWatcher monetario(final EditText editText) {

        // Starts the field at zero in pt-BR currency. The returned watcher still has to be added
        // by the caller.
        editText.setText(NumberFormat.getCurrencyInstance(locale).format(0));
        editText.setSelection(editText.getText().length());

        return new TextWatcher() {
            private String current = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Digits are read as cents: typing 1, 2, 3 gives "123", which becomes 1.23, shown
                // as R$ 1,23. The listener is removed while setting text, and current skips text
                // already formatted.
                if (!s.toString().equals(current)) {
                    editText.removeTextChangedListener(this);

                    String cleanString = s.toString().replaceAll("[R$,.]", "").replaceAll("[\\s\\u00A0]+", "").trim();

                    String value = "0.0";

                    if (!TextUtils.isEmpty(cleanString)) {
                        value = cleanString;
                    }

                    // Expects only digits to remain after cleaning; anything else makes
                    // parseDouble throw NumberFormatException.
                    double parsed = Double.parseDouble(value);
                    String formated = NumberFormat.getCurrencyInstance(locale).format((parsed / 100));

                    current = formated;
                    editText.setText(formated);
                    editText.setSelection(formated.length());

                    editText.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) { }
        };
    }


    /**
     * '#' takes one input character and every other character is copied literally. HEIGHT and
     * WEIGHT use commas, which unmask keeps.
     */
    public enum MaskType{
        CNPJ("##.###.###/####-##"),
        CPF("###.###.###-##"),
        CEP("#####-###"),
        TEL("(##) #########"),
        HEIGHT("#,##"),
        WEIGHT("###,##");

        String mask;

        MaskType(String mask) {
            this.mask = mask;
        }

        public String getMask() {
            return mask;
        }
    }
}
