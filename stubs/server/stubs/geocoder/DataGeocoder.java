/*
 * Stand-in for the platform geocoder behind android.location.Geocoder (it asks Google's servers;
 * Robolectric's own shadow answers nothing): a Robolectric shadow that finds the nearest place in
 * stubs/data/empreendimentos.json and answers with its country, state and city. Runs that need a
 * location turned into an address use it with @Config(shadows = DataGeocoder.class).
 */
package stubs.geocoder;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class DataGeocoder {

    /** Farther than this (in degrees) from every known place, a location has no address. */
    static final double MAX_DISTANCE = 3;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Latitude and longitude go unchecked here: Android's Geocoder throws
        // IllegalArgumentException for a latitude outside -90 to 90 or a longitude outside -180 to
        // 180, while this stub only measures their distance to each place.
        String data = new String(Files.readAllBytes(new File("stubs/data/empreendimentos.json").toPath()), StandardCharsets.UTF_8);
        JsonObject nearest = null;
        double best = MAX_DISTANCE;
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject().getAsJsonObject("empreendimento");
            double distance = Math.hypot(place.get("latitude").getAsDouble() - latitude, place.get("longitude").getAsDouble() - longitude);
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        List<Address> addresses = new ArrayList<>();
        if (nearest != null && maxResults > 0) {
            Address address = new Address(new Locale("pt", "BR"));
            address.setCountryCode("BR");
            address.setAdminArea(nearest.get("state").getAsString());
            address.setLocality(nearest.get("city").getAsString());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            addresses.add(address);
        }
        return addresses;
    }
}
