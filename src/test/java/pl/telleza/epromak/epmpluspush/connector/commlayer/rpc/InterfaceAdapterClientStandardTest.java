/*
 * Checks InterfaceAdapterClientStandard as Gson's adapter for Map<RachunekPokDTO, RachunekDTO>,
 * where the JSON is an array of pairs, each pair a key object and a value object. The adapter is
 * built once with a single LinkedHashMap, and then two reads with different accounts run through
 * the same Gson. This shows that each fromJson result holds only its own entry.
 */
package pl.telleza.epromak.epmpluspush.connector.commlayer.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;

/**
 * The account map adapter as the dummy facades register it: every map read gets its own entries.
 */
class InterfaceAdapterClientStandardTest {

    @Test
    void eachMapReadHoldsOnlyItsOwnAccounts() {
        Type type = new TypeToken<Map<RachunekPokDTO, RachunekDTO>>() {}.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(type, new InterfaceAdapterClientStandard<Map<RachunekPokDTO, RachunekDTO>>(
                new LinkedHashMap<RachunekPokDTO, RachunekDTO>(), RachunekPokDTO.class, RachunekDTO.class)).create();

        Map<RachunekPokDTO, RachunekDTO> first = gson.fromJson("[[{\"pok\":1,\"rachunek\":61},{\"nazwa1Wlasciciela\":\"Adam\"}]]", type);
        Map<RachunekPokDTO, RachunekDTO> second = gson.fromJson("[[{\"pok\":2,\"rachunek\":62},{\"nazwa1Wlasciciela\":\"Ewa\"}]]", type);

        // Size 1 for each read means the second read's entry never shows up in the first map, and
        // the reverse; lookups with fresh keys rely on value equality of RachunekPokDTO.
        assertEquals(1, first.size());
        assertEquals("Adam", first.get(new RachunekPokDTO(1, 61)).getNazwa1Wlasciciela());
        assertEquals(1, second.size());
        assertEquals("Ewa", second.get(new RachunekPokDTO(2, 62)).getNazwa1Wlasciciela());
    }
}
