/*
 * Manual check program that builds Gson instances with the RPC adapters and prints or logs what
 * they produce; main runs only the list serialization and date checks.
 */
package pl.telleza.epromak.epmpluspush.connector.commlayer.rpc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.seguedevelopment.gwtrpccommlayer.shared.GwtRpcCommLayerPojoResponse;

import java.io.Serializable;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.common.ListIntegerDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowyKredytoweDTO;
import pl.telleza.epromak.professional.util.Logf;

public class JsonTest {

    private static Logf log = new Logf(JsonTest.class);
	
	public static void main(String[] args)	{

	    // The map adapter gets its own LinkedHashMap, which every Map<RachunekPokDTO, RachunekDTO>
	    // read through this Gson fills. The Serializable adapter has no map, so its arrays take
	    // the notification or string path.
	    Gson gson = new GsonBuilder()
	            .registerTypeAdapter(new TypeToken<Map<RachunekPokDTO, RachunekDTO>>() {}.getType(), new InterfaceAdapterClientStandard<Map<RachunekPokDTO, RachunekDTO>>(new LinkedHashMap(), RachunekPokDTO.class, RachunekDTO.class))
	            .registerTypeAdapter(Serializable.class, new InterfaceAdapterClient<Object>())
	            .create();
	    
	    testListIntegerDTOSerialize(gson);
	    
	    testDateDeserialize();
    }

	/**
	 * Builds its own Gson so the date adapters are registered; main's instance has none.
	 */
	private static void testDateDeserialize() {
        // registerTypeAdapter matches only the exact type, so each date class needs its own
        // registration for GmtDateTypeAdapter to handle it.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<RachunekPokDTO, RachunekDTO>>() {}.getType(), new InterfaceAdapterClientStandard<Map<RachunekPokDTO, RachunekDTO>>(new LinkedHashMap(), RachunekPokDTO.class, RachunekDTO.class))
                .registerTypeAdapter(java.sql.Date.class, new GmtDateTypeAdapter())
                .registerTypeAdapter(Timestamp.class, new GmtDateTypeAdapter())
                .registerTypeAdapter(Time.class, new GmtDateTypeAdapter())
                .registerTypeAdapter(Date.class, new GmtDateTypeAdapter())
                .registerTypeAdapter(Serializable.class, new InterfaceAdapterClient<Object>())
                .create();
        Date inDate = new Date();
        // Prints the serialized form so it can be compared with the string inputs parsed below.
        String json = gson.toJson(inDate);
        System.out.println("json=[" + json + "]");
        // Each call feeds a differently formatted date string to show which forms the registered
        // adapter accepts.
        Date dtOut = gson.fromJson("\"2014-07-14T08:10:22Z\"", Date.class);
        System.out.println("dtOut=" + dtOut);
        dtOut = gson.fromJson("\"Jul 15, 2014 15:02:55 PM\"", Date.class);
        System.out.println("dtOut=" + dtOut);
        
        dtOut = gson.fromJson("\"Jul 10, 2014 12:00:00 AM\"", Date.class);
        System.out.println("dtOut=" + dtOut);
	}


    /**
     * Prints the JSON tree of a DTO holding three integers, to inspect the output when no adapter
     * matches the DTO class itself.
     */
    private static void testListIntegerDTOSerialize(Gson gson) {
        ListIntegerDTO lista = new ListIntegerDTO();
        lista.setLista(new ArrayList<Integer>());
        lista.getLista().add(25542451);
        lista.getLista().add(25542452);
        lista.getLista().add(25542453);
        
        // toJsonTree builds an in-memory tree instead of a string, so the structure can be
        // inspected before it is printed.
        JsonElement x = gson.toJsonTree(lista);
        System.out.println("x=" + x.toString());
    }

    /**
     * Not called from main. It parses a response whose "responseInstance" is a type/data wrapper
     * naming UmowyKredytoweDTO. The cast throws ClassCastException unless that wrapper is
     * unwrapped to the named class.
     */
    private static void testUmowyKredytowe(Gson gson) {
        GwtRpcCommLayerPojoResponse x = gson.fromJson("{\"responseInstance\":{\"type\":\"pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowyKredytoweDTO\",\"data\":{\"umowy\":[{\"kwotaKredytu\":13444.00,\"waznoscUmowy\":\"lip 14, 2014\",\"saldoKontaDebetoweKredyt\":0.00,\"zaangazowanie\":0,\"id\":8331,\"typ\":\"P\",\"oznaczenieUmowy\":\"BOS\"}],\"razemKwotaKredytu\":13444.00}}}", GwtRpcCommLayerPojoResponse.class);
        UmowyKredytoweDTO a = (UmowyKredytoweDTO) x.getResponseInstance();
        log.info("OK - UmowyKredytoweDTO");
    }

	/**
	 * Not called from main. Its wrapper carries an array as "data", so reading it depends on how
	 * the adapter handles that array for the named class.
	 */
	private static void testRachunkeBankowyPrzelewDTO(Gson gson) {
		GwtRpcCommLayerPojoResponse x = gson.fromJson("{\"responseInstance:\":{\"type\":\"pl.asseco.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO\",\"data\":[{\"rachunek\":610},{\"rachunek\":666},{\"rachunek\":1000},{\"rachunek\":1001}]}}", GwtRpcCommLayerPojoResponse.class);
        RachunekBankowyPrzelewDTO a = (RachunekBankowyPrzelewDTO) x.getResponseInstance();
        log.info("OK - RachunekBankowyPrzelewDTO");
	}    
	

}
