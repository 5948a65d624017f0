package pl.telleza.epromak.professional.client.context;

/**
*
* 1. Parametr moze byc postaci "xxx=yyy" oraz "xxx"
* 2. Nazwa wykrywana do pierwszego znaku '='
* 3. Wartosc moze byc ujeta w cudzyslowy
*
*/
public class Parameter {

   private String      name;
   private String      value;
   private String      source;

   /*
    * Rozbija tekst na nazwe i wartosc parametru,
    * usuwajac z wartosci otaczajace cudzyslowy
    */
   public Parameter(String initialSource) {
      source = initialSource;
      // Split at the first '=' only, so later '=' signs stay in the value: "a=b=c" gives name "a"
      // and value "b=c". A source with no '=' becomes a name with an empty value.
      int index = source.indexOf((int) '=');
      if (index == -1) {
         name = source;
         value = "";
      } else {
         if (source.length() == 1) {
            name = "";
            value = "";
         } else if (index == 0) {
            name = "";
            value = source.substring(index + 1);
         } else if (index == source.length() - 1) {
            name = source.substring(0, index);
            value = "";
         } else {
            name = source.substring(0, index);
            value = source.substring(index + 1);
         }
      }
      // Only the value is trimmed. The name keeps any surrounding spaces.
      value = value.trim();
      if (value.length() > 1) {
         // Quotes are stripped only when both ends are quotes and the value is longer than one
         // character: "\"x y\"" gives x y, while a lone '"' stays as it is.
         if (value.charAt(0) == '\"' && value.charAt(value.length() - 1) == '\"') {
            value = value.substring(1, value.length() - 1);
         }
      }
   }

    
   public final String getName() {
      return name;
   }

   public final String getValue() {
      return value;
   }

   /*
    * Parametr skladany jest do postaci "name=value",
    * a przy pustej wartosci do postaci "name"
    */
   public final String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(name);
      // An empty value omits '=', so "a" and "a=" both print as "a". Stripped quotes are not put
      // back.
      if(value.length() > 0) {
         sb.append('=');
         sb.append(value);
      }
      return sb.toString();
   }

   
}
