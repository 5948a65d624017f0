/*
 * Gives the dummy facades a shared Gson setup to turn JSON strings into DTOs and back.
 */
package pl.telleza.epromak.epmpluspush.connector.rpc.dummy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.InterfaceAdapterClient;
import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.InterfaceAdapterClientStandard;

public class AbstractFacadeAsyncDummy {

	/**
	 * Maps keyed by RachunekPokDTO are read through an adapter built with a LinkedHashMap. Fields
	 * declared as Serializable go through InterfaceAdapterClient, so Gson's default handling is
	 * not used for these types.
	 */
	private Gson gson = new GsonBuilder()
	        .registerTypeAdapter(new TypeToken<Map<RachunekPokDTO, RachunekDTO>>(){}.getType(), new InterfaceAdapterClientStandard<>(new LinkedHashMap<RachunekPokDTO, RachunekDTO>(), RachunekPokDTO.class, RachunekDTO.class))
	        .registerTypeAdapter(Serializable.class, new InterfaceAdapterClient<Object>())
	        .create();
	
	/**
	 * Uses this instance's Gson, so the adapters above apply to both reading and writing.
	 */
	protected <T> T deserializeObject(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
	
	public String serializeObject(Object object) {
		return gson.toJson(object);
	}

}
