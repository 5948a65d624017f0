/*
 * Carries system-wide session state: a global session date, per-group session dates,
 * dniNiesesyjne, application parameters, per-exchange session parameters, the default exchange and
 * currency, and the available exchanges. Only the per-group dates have logic. They live in a
 * TreeMap created at construction and are read and written by group name through
 * getDataSesjiDlaGrupy and setDataSesjiDlaGrupy. The whole map can be exposed or replaced through
 * getDatySesjiDlaGrup and setDatySesjiDlaGrup, and every other field is a plain reference that
 * starts null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldyDlaHistorii;

public class SystemContextDTO extends BaseDTO {

    private Date dataSesji;
    /**
     * Starts as an empty TreeMap so the per-group calls work without a setter call; keys stay in
     * natural String order, and a null group name throws NullPointerException.
     */
    private Map<String, Date> datySesjiDlaGrup = new TreeMap<>();
    private List<Date> dniNiesesyjne;
    private ParametryAplikacjiDTO parametryAplikacji;
    private Boolean szczegSchemHistOper;
    private Map<String, ParametrySesjiGieldowejDTO> parametrySesjiGdieldowejMap;
    private String domyslnaGielda;
    private String domyslnaWaluta;
    private GieldyDlaHistorii dostepneGieldy;
    
    public GieldyDlaHistorii getDostepneGieldy() {
    	return dostepneGieldy;
    }
    
    public void setDostepneGieldy(GieldyDlaHistorii dostepneGieldy) {
        this.dostepneGieldy = dostepneGieldy;
    }
    
    public Map<String, ParametrySesjiGieldowejDTO> getParametrySesjiGdieldowejMap() {
    	return parametrySesjiGdieldowejMap;
    }
    
    public void setParametrySesjiGdieldowejMap(Map<String, ParametrySesjiGieldowejDTO> parametrySesjiGdieldowejMap) {
        this.parametrySesjiGdieldowejMap = parametrySesjiGdieldowejMap;
    }
    
    public String getDomyslnaGielda() {
    	return domyslnaGielda;
    }
    
    public void setDomyslnaGielda(String domyslnaGielda) {
    	this.domyslnaGielda = domyslnaGielda;
    }
    
    public List<Date> getDniNiesesyjne() {
        return dniNiesesyjne;
    }

    public void setDniNiesesyjne(List<Date> dniNiesesyjne) {
        this.dniNiesesyjne = dniNiesesyjne;
    }

    public ParametryAplikacjiDTO getParametryAplikacji() {
        return parametryAplikacji;
    }

    public void setParametryAplikacji(ParametryAplikacjiDTO parametryAplikacji) {
        this.parametryAplikacji = parametryAplikacji;
    }

    public Date getDataSesji()
    {
        return dataSesji;
    }
    
    public void setDataSesji( Date dataSesji )
    {
        this.dataSesji = dataSesji;
    }
    
    /**
     * Returns null both for an unknown group and for a group stored with a null date, so callers
     * cannot tell the two apart.
     */
    public Date getDataSesjiDlaGrupy(final String grupa)
    {
        Date dataSesjiGrupy = datySesjiDlaGrup.get(grupa);
        return dataSesjiGrupy;
    }
    
    public void setDataSesjiDlaGrupy(final String grupa, final Date dataSesji)
    {
        datySesjiDlaGrup.put(grupa, dataSesji);
    }
    
    /**
     * Returns the live map, so changes made through it are seen by the per-group getter and
     * setter.
     */
    public Map<String, Date> getDatySesjiDlaGrup()
    {
        return datySesjiDlaGrup;
    }
    
    public Boolean getSzczegSchemHistOper() {
        return szczegSchemHistOper;
    }
    public void setSzczegSchemHistOper(Boolean szczegSchemHistOper) {
        this.szczegSchemHistOper = szczegSchemHistOper;
    }

    /**
     * After replacement the per-group methods use the given map with its own ordering and null
     * rules, and a null map makes them throw NullPointerException.
     */
    public void setDatySesjiDlaGrup(Map<String, Date> datySesjiDlaGrup) {
        this.datySesjiDlaGrup = datySesjiDlaGrup;
    }
    
    public String getDomyslnaWaluta() {
    	return domyslnaWaluta;
    }
    
    public void setDomyslnaWaluta(String domyslnaWaluta) {
    	this.domyslnaWaluta = domyslnaWaluta;
    }

}
