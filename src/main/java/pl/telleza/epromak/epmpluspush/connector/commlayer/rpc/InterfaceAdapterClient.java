/*
 * Converts objects to and from JSON for Gson, wrapping each written value in an object with a
 * "type" member naming its class and a "data" member holding the serialized value. Reading chooses
 * by the shape of the input element. Arrays become a map of key/value pairs when a map was
 * supplied to the constructor. Otherwise they become a list of notification DTOs or of strings
 * when the requested type is Serializable, and all other arrays are delegated. Wrapper objects are
 * rebuilt as the class named in "type", and any other element is read as a Boolean.
 * getPowiadomienieClass maps a notification header's object type to the DTO class that Gson fills.
 */
package pl.telleza.epromak.epmpluspush.connector.commlayer.rpc;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.TypyObiektowEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.EpmTypeWrapper;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieBlokowaniePWPodDerywatyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieDostepneSrodkiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieEpmWniosekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKredytTranszaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKredytWyplataDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieOplacanieTransakcjiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieOplacenieZleceniaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePobranieDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePrzelewDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePrzelewWewnetrznyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomieniePytanieOLimitOTPDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRolowanieObligacjiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieTransakcjaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieWykonanieJednostekIndeksowychDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZapisNaPrawoPoboruDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZdolnoscKredytowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZlecenieDTO;

public class InterfaceAdapterClient<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * Used only as a switch: when non-null, JSON arrays are read as lists of key/value pairs, and
     * its own entries are never read or written.
     */
    private Map map;

    public InterfaceAdapterClient(Map map) {
        this.map = map;
    }

    public InterfaceAdapterClient() {
    }

    public JsonElement serialize(T object, Type interfaceType, JsonSerializationContext context) {
        final JsonObject wrapper = new JsonObject();
        // Wrapped values record the wrapper's declared type rather than their runtime class, add a
        // "primitive" flag and serialize only the inner value; deserialize never reads the flag.
        if (object instanceof EpmTypeWrapper) {
        	wrapper.addProperty("type", ((EpmTypeWrapper)object).getType().getName());
        	wrapper.addProperty("primitive", "true");
        	wrapper.add("data", context.serialize(((EpmTypeWrapper)object).getValue()));
        } else {
        	wrapper.addProperty("type", object.getClass().getName());
        	wrapper.add("data", context.serialize(object));
        }
        
        return wrapper;
    }
    
    
   
    /**
     * Branch order matters: the map check must precede the general array case, otherwise map input
     * would fall through to the list handling.
     */
    public T deserialize(JsonElement elem, Type interfaceType, JsonDeserializationContext context) throws JsonParseException {
    	JsonElement typeName = null;
        JsonElement data = null;
    	
    	
        if (elem.isJsonArray() && map != null) {
            int keyOrValue = 0;
            final int size = ((JsonArray) elem).size();
            Object[] keyValue = new Object[2];
            // each call fills a map of its own, so results of earlier calls stay as they were
            Map result = new LinkedHashMap();
            
            // Each outer element must itself be an array of [key, value]; for example
            // [[{"type":"java.lang.String","data":"a"},{"type":"java.lang.Integer","data":1}]]
            // yields a map with "a" mapped to 1.
            for (int i = 0;i < size; i++) {
                data = get((JsonArray) elem, i);
                int index = ((JsonArray) data).size();
                for (int j = 0;j < index; j++) {
                    JsonElement newData = deserializArrayeElemnt(data, j);
                    // Only object entries are decoded, and the recursive call takes the wrapper
                    // branch, so each key and value needs its own "type" and "data".
                    if (newData.isJsonObject()) {                           
                        keyValue[j] = deserialize(newData, interfaceType, context);
                    }              
                }
                result.put(keyValue[0], keyValue[1]);
            }
            
            return (T) result;
        }
        else if (elem.isJsonArray()) {
        	if (interfaceType.equals(Serializable.class)) {
        		
        		//jeśli pierwszy element ma nagłówek, to tablica jest listą powiadomień
        		int index = ((JsonArray) elem).size();
        		boolean powiadomienia = false;
        		// Only the first element is inspected: if it is an object with a "naglowek"
        		// member, the whole array is treated as notifications; an empty array falls to the
        		// string list.
        		if (index > 0) {
        			JsonElement newData = deserializArrayeElemnt(elem, 0);
        			if (newData.isJsonObject()) {
        				JsonElement naglowek = get((JsonObject)newData, "naglowek");
        				if (naglowek != null) {
        					powiadomienia = true;
        				}
        			}
        		} 
    			if (powiadomienia) {
        			List<PowiadomienieRPCDTO> powList = new ArrayList<PowiadomienieRPCDTO>();
        			// Elements that are not objects or carry no header are dropped, so the
        			// returned list can be shorter than the array.
        			for (int j = 0;j < index; j++) {
        				JsonElement newData = deserializArrayeElemnt(elem, j);
        				if (newData.isJsonObject()) {   
        					JsonElement naglowek = get((JsonObject)newData, "naglowek");
        					if (naglowek != null) {
        						JsonElement typObiektu = get((JsonObject)naglowek, "typObiektu");
        						// The DTO class comes from the header's "typObiektu" string,
        						// looked up through getPowiadomienieClass.
        						PowiadomienieRPCDTO pow = context.deserialize(newData, getPowiadomienieClass(typObiektu.getAsString()));
        						powList.add(pow);
        					}      
        				}
        			}
        			return (T)powList;
    			} else {
    				// The anonymous TypeToken keeps the generic List<String> type, so Gson
    				// produces strings rather than untyped elements.
    				List<String> l = context.deserialize(elem, new TypeToken<List<String>>(){}.getType());
    				return (T) l;
    			}
        	} else {
        		return context.deserialize(elem, interfaceType);
        	}
        } else if (elem.isJsonObject()) {
            // Members are fetched with the object lookup that returns null when absent, so a
            // wrapper without "data" reaches context.deserialize with null.
            final JsonObject wrapper = (JsonObject) elem;
            typeName = get(wrapper, "type");
            data = get(wrapper, "data");
            
            
            
        } else {
        	//w przypadku nieprymitywnych dopuścimy tylkio typ natywny boolean, jako wartość wynikową
        	return context.deserialize(elem, Boolean.class);
        }
        
        final Type actualType = typeForName(typeName);
        // The check runs only when the requested type is a plain Class; parameterized types skip
        // it, and a mismatch fails rather than returning an unrelated object.
        if (interfaceType instanceof Class
                && !((Class<?>) interfaceType).isAssignableFrom((Class<?>) actualType)) {
            throw new JsonParseException("type '" + ((Class<?>) actualType).getName()
                    + "' is not assignable to " + ((Class<?>) interfaceType).getName());
        }
        
        
        return context.deserialize(data, actualType);
    }
   
   private JsonElement deserializArrayeElemnt(JsonElement element, int idx) {
       final JsonArray wrapper = (JsonArray) element;
       return get(wrapper, idx);
   }

    private Type typeForName(final JsonElement typeElem) {
        try {
            // Passing false loads the class without running its static initializers, using the
            // loader that loaded this adapter.
            return Class.forName(typeElem.getAsString(), false, InterfaceAdapterClient.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Returns null for a missing member instead of throwing, which the "naglowek" probes in
     * deserialize rely on.
     */
    private JsonElement get(final JsonObject wrapper, String memberName) {
        final JsonElement elem = wrapper.get(memberName);
        return elem;
    }
    
    private JsonElement get(final JsonArray wrapper, int i) {
        final JsonElement elem = wrapper.get(i);
        if (elem == null)
            throw new JsonParseException("no '" + i + "' member found in what was expected to be an interface wrapper");
        return elem;
    }
   
    
    /**
     * Several object types share one DTO, for example both order-cancel and order-modify variants
     * map to PowiadomienieZlecenieDTO.
     */
    public static Class getPowiadomienieClass(String powTypeStr) {
    	TypyObiektowEnum powType = TypyObiektowEnum.valueOf(powTypeStr);
    	if (powType == null) {
    		return null;
    	}
		switch (powType) {
			case BLOK_PW_DRW : case ODBL_PW_DRW : {
				return PowiadomienieBlokowaniePWPodDerywatyDTO.class;
			}
			case ZAP_FIN_RACH_ZEW : {
				return PowiadomienieDostepneSrodkiDTO.class;
			}
			case TRANSZA_KRD : {
				return PowiadomienieKredytTranszaDTO.class;
			}
			// Repayment notices reuse the tranche DTO, the same class as TRANSZA_KRD.
			case SPLATA_KRD : {
				return PowiadomienieKredytTranszaDTO.class;
			}
			case KRD_WYPL : {
				return PowiadomienieKredytWyplataDTO.class;
			}
			case OPLAC_ZLEC : {
				return PowiadomienieOplacenieZleceniaDTO.class;
			}
			case OPLAC_TRANS : {
				return PowiadomienieOplacanieTransakcjiDTO.class;
			}
			case PRZELEW : {
				return PowiadomieniePrzelewDTO.class;
			}
			case PRZEL_WEW_DSP : {
				return PowiadomieniePrzelewWewnetrznyDTO.class;
			}
			case ZAP_DLOTP : {
				return PowiadomieniePytanieOLimitOTPDTO.class;
			}
			case ROLOW_OBLIG : {
				return PowiadomienieRolowanieObligacjiDTO.class;
			}
			case WYK_JEDN : {
				return PowiadomienieWykonanieJednostekIndeksowychDTO.class;
			}
			case KRD_ZDOLNOSC : {
				return PowiadomienieZdolnoscKredytowaDTO.class;
			}
			case ANUL_ZLEC_MAK : case ANUL_ZLEC_MAK_GR_B : case MOD_ZLEC_MAK : case MOD_ZLEC_MAK_GR_B : case ZLEC_MAK : case ZLEC_MAK_GR_B :
				case ZLEC_ZDM : case ANUL_ZLEC_ZDM : {
				return PowiadomienieZlecenieDTO.class;
			}
			case ZAPIS_PNE_1 : case ZAPIS_PNE_2 : {
				return PowiadomienieZapisNaPrawoPoboruDTO.class;
			}
			case NOTA_KONTRAKTOWA : {
				return PowiadomienieTransakcjaDTO.class;
			}
			case EPM_WNIOSEK : {
				return PowiadomienieEpmWniosekDTO.class;
			}
			case POBRANIE : {
				return PowiadomieniePobranieDTO.class;
			}
			// Constants without a case here give null.
			default : 
			    return null;
			
		}		
    }

    
    
}
