/*
 * Holds one push message for an account: a MessageTypeEnum, an Integer account, and many nullable
 * payload slots, of which a message normally fills one or a few. The notification payloads go
 * through a selector pair: ustawPowiadomienieRPCDTO records powType and casts the given
 * PowiadomienieRPCDTO into the slot that type maps to, and pobierzPowiadomienieRPCDTO uses the
 * current powType to pick which slot to return. Order, trade, market communique, news, generic
 * notification and session-date payloads bypass that selector and are reached only through their
 * own getters and setters. Filling one slot never clears the others, so a reused instance can
 * carry stale payloads in slots the selector no longer points at.
 */
package pl.telleza.epmpluspush.common.dto;

import pl.telleza.epromak.epmplus.api.dto.enums.TypyObiektowEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.ChangeSessionDatePushTechDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.NewsAndInformationMessageDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.NotificationDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieBlokowaniePWPodDerywatyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieDostepneSrodkiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieEpmWniosekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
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
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZlecenieOchronneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieZlecenieSpecjalneLODTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.professional.common.MessageTypeEnum;

/**
 * All fields start null through the implicit no-argument constructor, and the class does no
 * validation, so callers decide which fields make a complete message.
 */
public class MessageObject {

    /**
     * Nullable wrapper, so an unset account reads back as null rather than zero.
     */
    private Integer account;
    /**
     * Kept separately from powType; no method here derives one from the other, so callers must
     * keep them consistent themselves.
     */
    private MessageTypeEnum type;

    /**
     * Selector for pobierzPowiadomienieRPCDTO; written both by ustawPowiadomienieRPCDTO and by
     * setPowType, and null means no notification slot is selected.
     */
    private TypyObiektowEnum powType;
    /**
     * Like transaction below, this payload is outside the powType switch and is reached only
     * through its own getter and setter.
     */
    private OrderDTO order;
    private TradeDTO transaction;
    /**
     * Each field from here through powiadomienieZlecenieOchronneDTO is a slot the powType switch
     * can read and write, though several powType values share one slot.
     */
    private PowiadomienieBlokowaniePWPodDerywatyDTO powiadomienieBlokowaniePWPodDerywatyDTO;
    private PowiadomienieDostepneSrodkiDTO powiadomienieDostepneSrodkiDTO;
    private PowiadomienieEpmWniosekDTO powiadomienieEpmWniosekDTO;
    /**
     * Shared by TRANSZA_KRD and SPLATA_KRD, so storing under one type overwrites what was stored
     * under the other.
     */
    private PowiadomienieKredytTranszaDTO powiadomienieKredytTranszaDTO;
    private PowiadomienieKredytWyplataDTO powiadomienieKredytWyplataDTO;
    private PowiadomienieOplacanieTransakcjiDTO powiadomienieOplacanieTransakcjiDTO;
    private PowiadomienieOplacenieZleceniaDTO powiadomienieOplacenieZleceniaDTO;
    private PowiadomieniePobranieDTO powiadomieniePobranieDTO;
    private PowiadomieniePrzelewDTO powiadomieniePrzelewDTO;
    private PowiadomieniePrzelewWewnetrznyDTO powiadomieniePrzelewWewnetrznyDTO;
    private PowiadomienieRolowanieObligacjiDTO powiadomienieRolowanieObligacjiDTO;
    private PowiadomienieTransakcjaDTO powiadomienieTransakcjaDTO;
    private PowiadomienieWykonanieJednostekIndeksowychDTO powiadomienieWykonanieJednostekIndeksowychDTO;
    private PowiadomienieZapisNaPrawoPoboruDTO powiadomienieZapisNaPrawoPoboruDTO;
    private PowiadomienieZdolnoscKredytowaDTO powiadomienieZdolnoscKredytowaDTO;
    /**
     * One slot serves eight order-related powType values (placing, modifying and cancelling,
     * including the GR_B and ZDM variants), so the type, not the slot, tells them apart.
     */
    private PowiadomienieZlecenieDTO powiadomienieZlecenieDTO;
    private PowiadomieniePytanieOLimitOTPDTO powiadomieniePytanieOLimitOTPDTO;
    private PowiadomienieZlecenieSpecjalneLODTO powiadomienieZlecenieSpecjalneLODTO;
    private PowiadomienieZlecenieOchronneDTO powiadomienieZlecenieOchronneDTO;

    /**
     * This and the three fields below are not in either switch, so setting powType never selects
     * them.
     */
    private PowiadomienieKomunikatRynkowyDTO powiadomienieKomunikatRynkowyDTO;

    private NewsAndInformationMessageDTO newsAndInformationMessageDTO;

    private NotificationDTO notificationDTO;
    /**
     * Holds a ChangeSessionDatePushTechDTO even though the field name follows the
     * notification-slot naming; it is outside the powType switch.
     */
    private ChangeSessionDatePushTechDTO powiadomienieZmianaDatySesjiDTO;

    public Integer getAccount() {
        return account;
    }

    public void setAccount(Integer account) {
        this.account = account;
    }

    public MessageTypeEnum getType() {
        return type;
    }

    public void setType(MessageTypeEnum type) {
        this.type = type;
    }

    public OrderDTO getOrder() {
        return order;
    }

    public void setOrder(OrderDTO order) {
        this.order = order;
    }

    public TradeDTO getTransaction() {
        return transaction;
    }

    public void setTransaction(TradeDTO transaction) {
        this.transaction = transaction;
    }

    /**
     * Returns the slot that the current powType maps to, typed as the common PowiadomienieRPCDTO.
     * The value may be null even for a mapped type if nothing was stored. For example, after
     * ustawPowiadomienieRPCDTO(dto, ZAP_DLOTP) this returns dto from
     * powiadomieniePytanieOLimitOTPDTO. After a later setPowType(PRZELEW), it returns
     * powiadomieniePrzelewDTO instead, with no data moved.
     */
    public PowiadomienieRPCDTO pobierzPowiadomienieRPCDTO() {
        // A switch on a null enum throws NullPointerException, so the null selector is answered
        // here first.
        if (powType == null) {
            return null;
        }

        switch (powType) {
            case BLOK_PW_DRW:
            case ODBL_PW_DRW:
                return powiadomienieBlokowaniePWPodDerywatyDTO;
            case ZAP_FIN_RACH_ZEW:
                return powiadomienieDostepneSrodkiDTO;
            case TRANSZA_KRD:
                return powiadomienieKredytTranszaDTO;
            // Reads the same slot as TRANSZA_KRD, so both types return whichever payload was
            // stored last under either.
            case SPLATA_KRD:
                return powiadomienieKredytTranszaDTO;
            case KRD_WYPL:
                return powiadomienieKredytWyplataDTO;
            // OPLAC_ZLEC maps to the Oplacenie Zlecenia slot and OPLAC_TRANS to the Oplacanie
            // Transakcji slot; the two names differ by one word, so keep the pairs aligned with
            // the setter.
            case OPLAC_ZLEC:
                return powiadomienieOplacenieZleceniaDTO;
            case OPLAC_TRANS:
                return powiadomienieOplacanieTransakcjiDTO;
            case PRZELEW:
                return powiadomieniePrzelewDTO;
            case PRZEL_WEW_DSP:
                return powiadomieniePrzelewWewnetrznyDTO;
            case ZAP_DLOTP:
                return powiadomieniePytanieOLimitOTPDTO;
            case ROLOW_OBLIG:
                return powiadomienieRolowanieObligacjiDTO;
            case WYK_JEDN:
                return powiadomienieWykonanieJednostekIndeksowychDTO;
            case KRD_ZDOLNOSC:
                return powiadomienieZdolnoscKredytowaDTO;
            // These eight constants all resolve to the one shared order-notification slot.
            case ANUL_ZLEC_MAK:
            case ANUL_ZLEC_MAK_GR_B:
            case MOD_ZLEC_MAK:
            case MOD_ZLEC_MAK_GR_B:
            case ZLEC_MAK:
            case ZLEC_MAK_GR_B:
            case ZLEC_ZDM:
            case ANUL_ZLEC_ZDM:
                return powiadomienieZlecenieDTO;
            // Both subscription variants share one slot, as in the setter.
            case ZAPIS_PNE_1:
            case ZAPIS_PNE_2:
                return powiadomienieZapisNaPrawoPoboruDTO;
            case NOTA_KONTRAKTOWA:
                return powiadomienieTransakcjaDTO;
            case EPM_WNIOSEK:
                return powiadomienieEpmWniosekDTO;
            case POBRANIE:
                return powiadomieniePobranieDTO;
            case ZLEC_SPEC_LO:
                return powiadomienieZlecenieSpecjalneLODTO;
            case ZLEC_SPEC_ZO:
                return powiadomienieZlecenieOchronneDTO;
        }
        // Any constant not listed above reaches here and yields null, even if some slot holds
        // data.
        return null;
    }

    /**
     * Stores a notification under the slot chosen by powType. The mapping must stay identical to
     * pobierzPowiadomienieRPCDTO's switch, or a stored payload will not be found on read. For
     * example, ustawPowiadomienieRPCDTO(dto, ZLEC_MAK) sets powType to ZLEC_MAK and puts dto in
     * powiadomienieZlecenieDTO, which pobierzPowiadomienieRPCDTO then returns.
     */
    public void ustawPowiadomienieRPCDTO(PowiadomienieRPCDTO powiadomienieRPCDTO, TypyObiektowEnum powType) {
        // Assigned before the null check and before any cast, so the selector always changes even
        // when nothing is stored.
        this.powType = powType;
        // With a null type the method returns without touching any slot;
        // pobierzPowiadomienieRPCDTO then returns null, while earlier payloads remain in their
        // fields.
        if(powType == null) { return; }
        // A constant not listed below stores nothing, but powType is already set, so a later read
        // returns null.
        switch (powType) {
            case BLOK_PW_DRW:
            case ODBL_PW_DRW:
                // If the argument is not of the slot's class the cast throws ClassCastException
                // after powType has changed; a null argument casts fine and empties the slot.
                powiadomienieBlokowaniePWPodDerywatyDTO = (PowiadomienieBlokowaniePWPodDerywatyDTO) powiadomienieRPCDTO;
                break;
            case ZAP_FIN_RACH_ZEW:
                powiadomienieDostepneSrodkiDTO = (PowiadomienieDostepneSrodkiDTO) powiadomienieRPCDTO;
                break;
            case TRANSZA_KRD:
                powiadomienieKredytTranszaDTO = (PowiadomienieKredytTranszaDTO) powiadomienieRPCDTO;
                break;
            // Writes the same slot as TRANSZA_KRD, replacing any tranche payload stored under that
            // type.
            case SPLATA_KRD:
                powiadomienieKredytTranszaDTO = (PowiadomienieKredytTranszaDTO) powiadomienieRPCDTO;
                break;
            case KRD_WYPL:
                powiadomienieKredytWyplataDTO = (PowiadomienieKredytWyplataDTO) powiadomienieRPCDTO;
                break;
            case OPLAC_ZLEC:
                powiadomienieOplacenieZleceniaDTO = (PowiadomienieOplacenieZleceniaDTO) powiadomienieRPCDTO;
                break;
            case OPLAC_TRANS:
                powiadomienieOplacanieTransakcjiDTO = (PowiadomienieOplacanieTransakcjiDTO) powiadomienieRPCDTO;
                break;
            case PRZELEW:
                powiadomieniePrzelewDTO = (PowiadomieniePrzelewDTO) powiadomienieRPCDTO;
                break;
            case PRZEL_WEW_DSP:
                powiadomieniePrzelewWewnetrznyDTO = (PowiadomieniePrzelewWewnetrznyDTO) powiadomienieRPCDTO;
                break;
            case ZAP_DLOTP:
                powiadomieniePytanieOLimitOTPDTO = (PowiadomieniePytanieOLimitOTPDTO) powiadomienieRPCDTO;
                break;
            case ROLOW_OBLIG:
                powiadomienieRolowanieObligacjiDTO = (PowiadomienieRolowanieObligacjiDTO) powiadomienieRPCDTO;
                break;
            case WYK_JEDN:
                powiadomienieWykonanieJednostekIndeksowychDTO = (PowiadomienieWykonanieJednostekIndeksowychDTO) powiadomienieRPCDTO;
                break;
            case KRD_ZDOLNOSC:
                powiadomienieZdolnoscKredytowaDTO = (PowiadomienieZdolnoscKredytowaDTO) powiadomienieRPCDTO;
                break;
            // All eight order-related types land in powiadomienieZlecenieDTO, matching the reader.
            case ANUL_ZLEC_MAK:
            case ANUL_ZLEC_MAK_GR_B:
            case MOD_ZLEC_MAK:
            case MOD_ZLEC_MAK_GR_B:
            case ZLEC_MAK:
            case ZLEC_MAK_GR_B:
            case ZLEC_ZDM:
            case ANUL_ZLEC_ZDM:
                powiadomienieZlecenieDTO = (PowiadomienieZlecenieDTO) powiadomienieRPCDTO;
                break;
            case ZAPIS_PNE_1:
            case ZAPIS_PNE_2:
                powiadomienieZapisNaPrawoPoboruDTO = (PowiadomienieZapisNaPrawoPoboruDTO) powiadomienieRPCDTO;
                break;
            // NOTA_KONTRAKTOWA maps to the PowiadomienieTransakcjaDTO slot, not to the TradeDTO
            // transaction field.
            case NOTA_KONTRAKTOWA:
                powiadomienieTransakcjaDTO = (PowiadomienieTransakcjaDTO) powiadomienieRPCDTO;
                break;
            case EPM_WNIOSEK:
                powiadomienieEpmWniosekDTO = (PowiadomienieEpmWniosekDTO) powiadomienieRPCDTO;
                break;
            case POBRANIE:
                powiadomieniePobranieDTO = (PowiadomieniePobranieDTO) powiadomienieRPCDTO;
                break;
            case ZLEC_SPEC_LO:
                powiadomienieZlecenieSpecjalneLODTO = (PowiadomienieZlecenieSpecjalneLODTO) powiadomienieRPCDTO;
                break;
            // The last mapped case; adding a constant here without adding it to the reader leaves
            // the stored payload unreachable through pobierzPowiadomienieRPCDTO.
            case ZLEC_SPEC_ZO:
                powiadomienieZlecenieOchronneDTO = (PowiadomienieZlecenieOchronneDTO) powiadomienieRPCDTO;
                break;
        }
    }

    public TypyObiektowEnum getPowType() {
        return powType;
    }

    /**
     * Changes only the selector; no payload moves, so the next pobierzPowiadomienieRPCDTO reads
     * whatever the newly selected slot already holds.
     */
    public void setPowType(TypyObiektowEnum powType) {
        this.powType = powType;
    }

    /**
     * The direct slot getters and setters ignore powType, so they can read or fill a slot the
     * selector does not point at.
     */
    public PowiadomienieBlokowaniePWPodDerywatyDTO getPowiadomienieBlokowaniePWPodDerywatyDTO() {
        return powiadomienieBlokowaniePWPodDerywatyDTO;
    }

    public void setPowiadomienieBlokowaniePWPodDerywatyDTO(PowiadomienieBlokowaniePWPodDerywatyDTO powiadomienieBlokowaniePWPodDerywatyDTO) {
        this.powiadomienieBlokowaniePWPodDerywatyDTO = powiadomienieBlokowaniePWPodDerywatyDTO;
    }

    public PowiadomienieDostepneSrodkiDTO getPowiadomienieDostepneSrodkiDTO() {
        return powiadomienieDostepneSrodkiDTO;
    }

    public void setPowiadomienieDostepneSrodkiDTO(PowiadomienieDostepneSrodkiDTO powiadomienieDostepneSrodkiDTO) {
        this.powiadomienieDostepneSrodkiDTO = powiadomienieDostepneSrodkiDTO;
    }

    public PowiadomienieEpmWniosekDTO getPowiadomienieEpmWniosekDTO() {
        return powiadomienieEpmWniosekDTO;
    }

    public void setPowiadomienieEpmWniosekDTO(PowiadomienieEpmWniosekDTO powiadomienieEpmWniosekDTO) {
        this.powiadomienieEpmWniosekDTO = powiadomienieEpmWniosekDTO;
    }

    /**
     * Returns whatever was stored under either TRANSZA_KRD or SPLATA_KRD, since both share this
     * field.
     */
    public PowiadomienieKredytTranszaDTO getPowiadomienieKredytTranszaDTO() {
        return powiadomienieKredytTranszaDTO;
    }

    public void setPowiadomienieKredytTranszaDTO(PowiadomienieKredytTranszaDTO powiadomienieKredytTranszaDTO) {
        this.powiadomienieKredytTranszaDTO = powiadomienieKredytTranszaDTO;
    }

    public PowiadomienieKredytWyplataDTO getPowiadomienieKredytWyplataDTO() {
        return powiadomienieKredytWyplataDTO;
    }

    public void setPowiadomienieKredytWyplataDTO(PowiadomienieKredytWyplataDTO powiadomienieKredytWyplataDTO) {
        this.powiadomienieKredytWyplataDTO = powiadomienieKredytWyplataDTO;
    }

    public PowiadomienieOplacanieTransakcjiDTO getPowiadomienieOplacanieTransakcjiDTO() {
        return powiadomienieOplacanieTransakcjiDTO;
    }

    public void setPowiadomienieOplacanieTransakcjiDTO(PowiadomienieOplacanieTransakcjiDTO powiadomienieOplacanieTransakcjiDTO) {
        this.powiadomienieOplacanieTransakcjiDTO = powiadomienieOplacanieTransakcjiDTO;
    }

    public PowiadomienieOplacenieZleceniaDTO getPowiadomienieOplacenieZleceniaDTO() {
        return powiadomienieOplacenieZleceniaDTO;
    }

    public void setPowiadomienieOplacenieZleceniaDTO(PowiadomienieOplacenieZleceniaDTO powiadomienieOplacenieZleceniaDTO) {
        this.powiadomienieOplacenieZleceniaDTO = powiadomienieOplacenieZleceniaDTO;
    }

    public PowiadomieniePobranieDTO getPowiadomieniePobranieDTO() {
        return powiadomieniePobranieDTO;
    }

    public void setPowiadomieniePobranieDTO(PowiadomieniePobranieDTO powiadomieniePobranieDTO) {
        this.powiadomieniePobranieDTO = powiadomieniePobranieDTO;
    }

    public PowiadomieniePrzelewDTO getPowiadomieniePrzelewDTO() {
        return powiadomieniePrzelewDTO;
    }

    public void setPowiadomieniePrzelewDTO(PowiadomieniePrzelewDTO powiadomieniePrzelewDTO) {
        this.powiadomieniePrzelewDTO = powiadomieniePrzelewDTO;
    }

    public PowiadomieniePrzelewWewnetrznyDTO getPowiadomieniePrzelewWewnetrznyDTO() {
        return powiadomieniePrzelewWewnetrznyDTO;
    }

    public void setPowiadomieniePrzelewWewnetrznyDTO(PowiadomieniePrzelewWewnetrznyDTO powiadomieniePrzelewWewnetrznyDTO) {
        this.powiadomieniePrzelewWewnetrznyDTO = powiadomieniePrzelewWewnetrznyDTO;
    }

    public PowiadomienieRolowanieObligacjiDTO getPowiadomienieRolowanieObligacjiDTO() {
        return powiadomienieRolowanieObligacjiDTO;
    }

    public void setPowiadomienieRolowanieObligacjiDTO(PowiadomienieRolowanieObligacjiDTO powiadomienieRolowanieObligacjiDTO) {
        this.powiadomienieRolowanieObligacjiDTO = powiadomienieRolowanieObligacjiDTO;
    }

    public PowiadomienieTransakcjaDTO getPowiadomienieTransakcjaDTO() {
        return powiadomienieTransakcjaDTO;
    }

    public void setPowiadomienieTransakcjaDTO(PowiadomienieTransakcjaDTO powiadomienieTransakcjaDTO) {
        this.powiadomienieTransakcjaDTO = powiadomienieTransakcjaDTO;
    }

    public PowiadomienieWykonanieJednostekIndeksowychDTO getPowiadomienieWykonanieJednostekIndeksowychDTO() {
        return powiadomienieWykonanieJednostekIndeksowychDTO;
    }

    public void setPowiadomienieWykonanieJednostekIndeksowychDTO(PowiadomienieWykonanieJednostekIndeksowychDTO powiadomienieWykonanieJednostekIndeksowychDTO) {
        this.powiadomienieWykonanieJednostekIndeksowychDTO = powiadomienieWykonanieJednostekIndeksowychDTO;
    }

    public PowiadomienieZapisNaPrawoPoboruDTO getPowiadomienieZapisNaPrawoPoboruDTO() {
        return powiadomienieZapisNaPrawoPoboruDTO;
    }

    public void setPowiadomienieZapisNaPrawoPoboruDTO(PowiadomienieZapisNaPrawoPoboruDTO powiadomienieZapisNaPrawoPoboruDTO) {
        this.powiadomienieZapisNaPrawoPoboruDTO = powiadomienieZapisNaPrawoPoboruDTO;
    }

    public PowiadomienieZdolnoscKredytowaDTO getPowiadomienieZdolnoscKredytowaDTO() {
        return powiadomienieZdolnoscKredytowaDTO;
    }

    public void setPowiadomienieZdolnoscKredytowaDTO(PowiadomienieZdolnoscKredytowaDTO powiadomienieZdolnoscKredytowaDTO) {
        this.powiadomienieZdolnoscKredytowaDTO = powiadomienieZdolnoscKredytowaDTO;
    }

    /**
     * Returns the payload for any of the eight order-related types; check powType to learn which
     * one it is.
     */
    public PowiadomienieZlecenieDTO getPowiadomienieZlecenieDTO() {
        return powiadomienieZlecenieDTO;
    }

    public void setPowiadomienieZlecenieDTO(PowiadomienieZlecenieDTO powiadomienieZlecenieDTO) {
        this.powiadomienieZlecenieDTO = powiadomienieZlecenieDTO;
    }

    public PowiadomieniePytanieOLimitOTPDTO getPowiadomieniePytanieOLimitOTPDTO() {
        return powiadomieniePytanieOLimitOTPDTO;
    }

    public void setPowiadomieniePytanieOLimitOTPDTO(PowiadomieniePytanieOLimitOTPDTO powiadomieniePytanieOLimitOTPDTO) {
        this.powiadomieniePytanieOLimitOTPDTO = powiadomieniePytanieOLimitOTPDTO;
    }

    /**
     * Reached only through this pair, never through the powType selector.
     */
    public PowiadomienieKomunikatRynkowyDTO getPowiadomienieKomunikatRynkowyDTO() {
        return powiadomienieKomunikatRynkowyDTO;
    }

    public void setPowiadomienieKomunikatRynkowyDTO(PowiadomienieKomunikatRynkowyDTO powiadomienieKomunikatRynkowyDTO) {
        this.powiadomienieKomunikatRynkowyDTO = powiadomienieKomunikatRynkowyDTO;
    }

    /**
     * Only this pair reaches the session-date payload; powType has no case for it.
     */
    public ChangeSessionDatePushTechDTO getPowiadomienieZmianaDatySesjiDTO() {
        return powiadomienieZmianaDatySesjiDTO;
    }

    public void setPowiadomienieZmianaDatySesjiDTO(ChangeSessionDatePushTechDTO powiadomienieZmianaDatySesjiDTO) {
        this.powiadomienieZmianaDatySesjiDTO = powiadomienieZmianaDatySesjiDTO;
    }

    /**
     * Set and read only directly; independent of powType and of the other slots.
     */
    public NewsAndInformationMessageDTO getNewsAndInformationMessageDTO() {
        return newsAndInformationMessageDTO;
    }

    public void setNewsAndInformationMessageDTO(NewsAndInformationMessageDTO newsAndInformationMessageDTO) {
        this.newsAndInformationMessageDTO = newsAndInformationMessageDTO;
    }

    /**
     * Like the fields above it, this payload sits outside the powType switch and is never cleared
     * by the other setters.
     */
    public NotificationDTO getNotificationDTO() {
        return notificationDTO;
    }

    public void setNotificationDTO(NotificationDTO notificationDTO) {
        this.notificationDTO = notificationDTO;
    }
}
