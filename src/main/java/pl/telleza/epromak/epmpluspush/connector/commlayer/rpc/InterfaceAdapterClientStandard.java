/*
 * Serializes values as a "type"/"data" wrapper object, but reads them back by mapping the incoming
 * element straight onto a class fixed at construction, without looking at any "type" member. With
 * the map constructor, an array of [key, value] pairs becomes a new LinkedHashMap. Each pair is
 * read by setting the instance field classN to keyClass or valClass and recursing, so the class
 * used for each element travels through shared instance state. Without classN, elements are
 * delegated to Gson using the requested type.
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

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class InterfaceAdapterClientStandard<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * Target class for non-array elements; during map reading it is overwritten with keyClass or
     * valClass and keeps the last value set.
     */
    private Class classN;
    private Class keyClass;
    private Class valClass;    
    private Map map;
    

    public InterfaceAdapterClientStandard() {
    }
    
    public InterfaceAdapterClientStandard(Class classN) {
        this.classN = classN;
    }   
    
    
    
    /**
     * The map is used only as a non-null switch for pair reading; keyClass and valClass give the
     * classes of the first and the later entries of each pair.
     */
    public InterfaceAdapterClientStandard(Map map, Class keyClass, Class valClass) {
        this.map = map; 
        this.keyClass = keyClass;
        this.valClass = valClass;
    }

    public JsonElement serialize(T object, Type interfaceType, JsonSerializationContext context) {
        final JsonObject wrapper = new JsonObject();
        // Unlike the non-standard adapter there is no special case for wrapped primitives; the
        // runtime class name is always written.
        wrapper.addProperty("type", object.getClass().getName());
        wrapper.add("data", context.serialize(object));
        return wrapper;
    }

    private JsonElement get(final JsonObject wrapper, String memberName) {
        final JsonElement elem = wrapper.get(memberName);
        if (elem == null)
            throw new JsonParseException("no '" + memberName + "' member found in what was expected to be an interface wrapper");
        return elem;
    }
   
    public T deserialize(JsonElement elem, Type interfaceType, JsonDeserializationContext context) throws JsonParseException {
        JsonElement typeName = null;
        JsonElement data = null;
    	
        // For example [["k",5]] gives no map entries via recursion, because only object entries
        // are decoded; [[{...},{...}]] has each object read as keyClass and valClass respectively.
        if (elem.isJsonArray() && map != null) {
            int keyOrValue = 0;
            final int size = ((JsonArray) elem).size();
            Object[] keyValue = new Object[2];
            // each call fills a map of its own, so results of earlier calls stay as they were
            Map result = new LinkedHashMap();
            for (int i = 0;i < size; i++) {
                data = get((JsonArray) elem, i);
                int index = ((JsonArray) data).size();
                for (int j = 0;j < index; j++) {
                    JsonElement newData = deserializArrayeElemnt(data, j);
                    if (newData.isJsonObject()) {   
                    	// The recursive call below reads classN, so this assignment must come
                    	// first for each entry.
                    	if (j == 0) {
                    		this.classN = keyClass;
                    	} else {
                    		this.classN = valClass;
                    	}
                        keyValue[j] = deserialize(newData, interfaceType, context);
                    }
                }
                result.put(keyValue[0], keyValue[1]);
            }
            
            return (T) result;
        }
        else if (elem.isJsonArray()) {
        	return context.deserialize(elem, interfaceType);
        }
        // The element is mapped directly onto classN, so it must hold the object's fields rather
        // than a "type"/"data" wrapper.
        if (classN != null) {
        	return context.deserialize(elem, classN);
        }
        
        return context.deserialize(elem, interfaceType);
    }

    private JsonElement get(final JsonArray wrapper, int i) {
        final JsonElement elem = wrapper.get(i);
        if (elem == null)
            throw new JsonParseException("no '" + i + "' member found in what was expected to be an interface wrapper");
        return elem;
    }
    
    private JsonElement deserializArrayeElemnt(JsonElement element, int idx) {
        final JsonArray wrapper = (JsonArray) element;
        return get(wrapper, idx);
    }
    
}
