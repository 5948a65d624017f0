package pl.telleza.epromak.professional.client.context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Parses text such as `tag a=1 b="x y"`. The first whitespace-separated token is the tag name, and
 * the rest become parameters keyed by name.
 */
public class ParsedTag {

   /*
    * mapa parametrow wedlug nazw
    */
   private Map params = new HashMap();
   /*
    * nazwa tagu
    */
   private String name = "";
   /*
    * pole pomocnicze - zrodlo
    */
   private String source = null;


   /*
    * Konstruktor
    */
   public ParsedTag(String initialSource) {
      /*
       * uzupelniam pola klasy
       */
      source = initialSource;
      /*
       * pierwszy token to nazwa tagu
       */
      StringTokenizer st = new StringTokenizer(source);
      // An empty or blank source leaves the name as "" and no parameters.
      if(st.hasMoreTokens()) {
         name = st.nextToken();
      }
      /*
       * iterowanie
       */
      while(st.hasMoreTokens()) {
         /*
          * rozbijam wstepnie
          */
         String token = st.nextToken();
         /*
          * budowanie calego tokena
          */
         StringBuffer sb = new StringBuffer(token);
         /*
          * Jezeli token zawiera cudzyslow, to nalezy pobrac dalsze tokeny
          */
         int ixCudzyslow = token.indexOf('\"');
         if(ixCudzyslow >= 0){
            /*
             * Niepelny cudzyslow - dociagam kolejny token do cudzyslowu
             */
            while( ixCudzyslow == sb.length() - 1 || sb.charAt(sb.length()-1) != '\"' ){
               // An unclosed quote swallows every remaining token into this one parameter.
               if(st.hasMoreTokens()) {
                  sb.append(" ");
                  sb.append(st.nextToken());
               }
               else {
                  /*
                   * Token nie ma zakonczenia przez cudzysłów
                   * Nie mam dokąd pobierać
                   */
                  break;
               }
            }
         }
         /*
          * Tworze parametr ze znalezionego tokena
          */
         Parameter param = new Parameter(sb.toString());
         /*
          * Zapis parametru o niepustej nazwie
          */
         if (param.getName().length() > 0) {
            // A later parameter with the same name replaces the earlier one. Parameters with an
            // empty name, such as "=x", are dropped.
            params.put(param.getName(), param);
         }
      }
   }


   public final Parameter getParam(String name) {
      return (Parameter)params.get(name);
   }


   /**
    * Returns null when the parameter is absent, and "" when it is present without a value.
    */
   public final String getParamValue(String name) {
      Parameter p = getParam(name);
      if(p != null) {
         return p.getValue();
      }
      else {
         return null;
      }
   }

   public final String getName() {
      return name;
   }


   /**
    * HashMap order means parameters are printed in no fixed order, so the output need not match
    * the source text.
    */
   public final String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append('<');
      sb.append(this.name);
      if (!params.isEmpty()) {
         for (Iterator it = params.values().iterator(); it.hasNext();) {
            Object o = it.next();
            if(o != null) {
               sb.append(' ');
               sb.append( ((Parameter)o).toString() );
            }
            else {
               sb.append(" ???");
            }
         }
      }
      sb.append('>');
      return sb.toString();
   }

}
