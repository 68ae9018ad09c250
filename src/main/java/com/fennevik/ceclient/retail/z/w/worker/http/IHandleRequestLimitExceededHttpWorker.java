package com.fennevik.ceclient.retail.z.w.worker.http;

/**
 * Quando um request http atingir o limite definido em HttpWorker.getMaxAttempts()
 * estes workers serão invocados sob demanda.
 *
 * */
public interface IHandleRequestLimitExceededHttpWorker {

    /**
     * Método de limiar de request excedido para este entrar em ação e redefinir algum comportamento
     * */
    public void onRequestLimitExceeded();

}
