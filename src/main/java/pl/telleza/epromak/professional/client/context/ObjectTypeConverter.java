/*
 * Maps object types to localized display labels. Each constant pairs one TypyObiektowEnum value
 * with a message key formed as "TypyObiektowMapper." plus the constant name. getLabelFor scans a
 * copy of the constants from getValues and resolves the key of the first constant whose type
 * equals the argument through I18n.
 */
package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.epmplus.api.dto.enums.TypyObiektowEnum;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Konwerter typu obiektu.
 */
public enum ObjectTypeConverter {
    /**
     * Only types listed among these constants get a label; any other TypyObiektowEnum value makes
     * getLabelFor return null.
     */
    ZLEC_MAK(TypyObiektowEnum.ZLEC_MAK,"TypyObiektowMapper.ZLEC_MAK"),
    MOD_ZLEC_MAK(TypyObiektowEnum.MOD_ZLEC_MAK,"TypyObiektowMapper.MOD_ZLEC_MAK"),
    ANUL_ZLEC_MAK(TypyObiektowEnum.ANUL_ZLEC_MAK,"TypyObiektowMapper.ANUL_ZLEC_MAK"),
    ZLEC_MAK_GR_B(TypyObiektowEnum.ZLEC_MAK_GR_B,"TypyObiektowMapper.ZLEC_MAK_GR_B"),
    MOD_ZLEC_MAK_GR_B(TypyObiektowEnum.MOD_ZLEC_MAK_GR_B,"TypyObiektowMapper.MOD_ZLEC_MAK_GR_B"),
    ANUL_ZLEC_MAK_GR_B(TypyObiektowEnum.ANUL_ZLEC_MAK_GR_B,"TypyObiektowMapper.ANUL_ZLEC_MAK_GR_B"),
    NOTA_KONTRAKTOWA(TypyObiektowEnum.NOTA_KONTRAKTOWA,"TypyObiektowMapper.NOTA_KONTRAKTOWA"),
    ZLEC_ZDM(TypyObiektowEnum.ZLEC_ZDM,"TypyObiektowMapper.ZLEC_ZDM"),
    ANUL_ZLEC_ZDM(TypyObiektowEnum.ANUL_ZLEC_ZDM,"TypyObiektowMapper.ANUL_ZLEC_ZDM"),
    OPLAC_TRANS(TypyObiektowEnum.OPLAC_TRANS,"TypyObiektowMapper.OPLAC_TRANS"),
    WYK_JEDN(TypyObiektowEnum.WYK_JEDN,"TypyObiektowMapper.WYK_JEDN"),
    ROLOW_OBLIG(TypyObiektowEnum.ROLOW_OBLIG,"TypyObiektowMapper.ROLOW_OBLIG"),
    ZAPIS_PNE_1(TypyObiektowEnum.ZAPIS_PNE_1,"TypyObiektowMapper.ZAPIS_PNE_1"),
    ZAPIS_PNE_2(TypyObiektowEnum.ZAPIS_PNE_2,"TypyObiektowMapper.ZAPIS_PNE_2"),
    BLOK_PW_DRW(TypyObiektowEnum.BLOK_PW_DRW,"TypyObiektowMapper.BLOK_PW_DRW"),
    ODBL_PW_DRW(TypyObiektowEnum.ODBL_PW_DRW,"TypyObiektowMapper.ODBL_PW_DRW"),
    PRZEL_WEW_DSP(TypyObiektowEnum.PRZEL_WEW_DSP,"TypyObiektowMapper.PRZEL_WEW_DSP"),
    OPLAC_ZLEC(TypyObiektowEnum.OPLAC_ZLEC,"TypyObiektowMapper.OPLAC_ZLEC"),
    SPLATA_KRD(TypyObiektowEnum.SPLATA_KRD,"TypyObiektowMapper.SPLATA_KRD"),
    TRANSZA_KRD(TypyObiektowEnum.TRANSZA_KRD,"TypyObiektowMapper.TRANSZA_KRD"),
    EPM_WNIOSEK(TypyObiektowEnum.EPM_WNIOSEK,"TypyObiektowMapper.EPM_WNIOSEK"),
    KRD_WYPL(TypyObiektowEnum.KRD_WYPL,"TypyObiektowMapper.KRD_WYPL"),
    KRD_ZDOLNOSC(TypyObiektowEnum.KRD_ZDOLNOSC,"TypyObiektowMapper.KRD_ZDOLNOSC"),
    PRZELEW(TypyObiektowEnum.PRZELEW,"TypyObiektowMapper.PRZELEW"),
    ZAP_FIN_RACH_ZEW(TypyObiektowEnum.ZAP_FIN_RACH_ZEW,"TypyObiektowMapper.ZAP_FIN_RACH_ZEW"),
    ZAP_DLOTP(TypyObiektowEnum.ZAP_DLOTP,"TypyObiektowMapper.ZAP_DLOTP"),
    POBRANIE(TypyObiektowEnum.POBRANIE,"TypyObiektowMapper.POBRANIE")
    ;
    
    /**
     * The type is the value getLabelFor matches against; key is passed to I18n.getMessage when
     * that type matches.
     */
    private TypyObiektowEnum type;
    private String key;
    
    ObjectTypeConverter(TypyObiektowEnum type, String key){
        this.type = type;
        this.key = key;
    }
    
    /**
     * Zwraca etykietę dla podanego typu obiektu.
     * 
     * @param type - typ obiektu
     * 
     * @return etykieta obiektu
     */
    public static String getLabelFor(TypyObiektowEnum type){
        // The loop works on the array from getValues, which is a separate copy of the constants.
        ObjectTypeConverter[] elements = getValues();
        
        for(ObjectTypeConverter element : elements){
            // equals is called on the argument, so a null type throws NullPointerException. For
            // example, getLabelFor(TypyObiektowEnum.PRZELEW) matches constant PRZELEW and returns
            // I18n.getMessage("TypyObiektowMapper.PRZELEW").
            if(type.equals(element.type)){
                return I18n.getMessage(element.key);
            }
        }
        
        // Reached when no constant carries the given type, so callers must handle a null label.
        return null;
    }
    
    /**
     * Zwraca tablicę wszystkich typów.
     * 
     * @return tablica wszystkich typów
     */
    public static ObjectTypeConverter[] getValues(){
        // Each caller gets its own array, so changing its elements cannot affect other callers.
        return ObjectTypeConverter.values().clone();
    }
}
