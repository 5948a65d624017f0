package pl.telleza.epromak.professional.client.context;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.professional.client.utils.SecurityNames;

/**
 * One trade row built from a TradeDTO; its public fields are read and set directly.
 */
public class Transakcje$Record extends SortableRecord {

    public String numerNoty;
    public Date czasWprowadzenia;
    public Double kurs;
    public String walutaRozliczenia; // Waluta rozliczenia
    public Date dataRozliczenia;
    public Integer ilosc;
    public Double prowizja;
    public Double wartosc;
    public OrderSideEnum oferta;
    public Boolean otp;
    public String portfel;
    public String walor;
    public SecurityBaseDTO walorObject;
    public String rodzajZlecenia;
    public String statusZlecenia;
    public Double kursPrzewalutowania; // Kurs przewalutowania
    public Double kwotaNieoplaconaOTP; // Kwota nie opłacona OTP

    public Transakcje$Record() {
    }

    public Transakcje$Record(TradeDTO dto) {
        numerNoty = dto.getTradeNumber();
        czasWprowadzenia = dto.getInsertionTime();
        kurs = SecurityNames.toDouble(dto.getPrice());
        dataRozliczenia = dto.getSettlementDate();
        ilosc = dto.getQuantity();
        prowizja = SecurityNames.toDouble(dto.getCommission());
        wartosc = SecurityNames.toDouble(dto.getValue());

        // idZlecenia is declared in SortableRecord.
        idZlecenia = dto.getOrderId();
        oferta = dto.getOrderSide();
        otp = dto.getDp();
        portfel = dto.getPortfolio();
        // walor is the display text for security and portfolio. Transakcje keys records by
        // numerNoty plus this text, not by walorObject.
        walor = SecurityNames.getDisplayName(dto.getSecurity(), dto.getPortfolio());
        kwotaNieoplaconaOTP = SecurityNames.toDouble(dto.getUnpaidDpAmount());
        statusZlecenia = dto.getOrderStatus();
        rodzajZlecenia = dto.getOrderType();
        walorObject = dto.getSecurity();
        kursPrzewalutowania = SecurityNames.toDouble(dto.getConversionPrice());
        walutaRozliczenia = dto.getSettlementCurrency();

    }

    /**
     * Compares every field declared here, but not idZlecenia or other SortableRecord state, so
     * trades that differ only there count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass rather than instanceof means a subclass instance never equals a plain record.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Transakcje$Record other = (Transakcje$Record) obj;
        // Date.equals compares millisecond values, so times that differ by 1 ms make records
        // unequal.
        if (czasWprowadzenia == null) {
            if (other.czasWprowadzenia != null) {
                return false;
            }
        } else if (!czasWprowadzenia.equals(other.czasWprowadzenia)) {
            return false;
        }
        if (dataRozliczenia == null) {
            if (other.dataRozliczenia != null) {
                return false;
            }
        } else if (!dataRozliczenia.equals(other.dataRozliczenia)) {
            return false;
        }
        if (ilosc == null) {
            if (other.ilosc != null) {
                return false;
            }
        } else if (!ilosc.equals(other.ilosc)) {
            return false;
        }
        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (kurs == null) {
            if (other.kurs != null) {
                return false;
            }
        } else if (!kurs.equals(other.kurs)) {
            return false;
        }
        if (kursPrzewalutowania == null) {
            if (other.kursPrzewalutowania != null) {
                return false;
            }
        } else if (!kursPrzewalutowania.equals(other.kursPrzewalutowania)) {
            return false;
        }
        if (kwotaNieoplaconaOTP == null) {
            if (other.kwotaNieoplaconaOTP != null) {
                return false;
            }
        } else if (!kwotaNieoplaconaOTP.equals(other.kwotaNieoplaconaOTP)) {
            return false;
        }
        if (numerNoty == null) {
            if (other.numerNoty != null)
                return false;
        } else if (!numerNoty.equals(other.numerNoty)) {
            return false;

        }
        // Enum constants are singletons, so an identity check is enough and also covers null.
        if (oferta != other.oferta) {
            return false;
        }
        if (otp == null) {
            if (other.otp != null) {
                return false;
            }
        } else if (!otp.equals(other.otp)) {
            return false;
        }
        if (portfel == null) {
            if (other.portfel != null) {
                return false;
            }
        } else if (!portfel.equals(other.portfel)) {
            return false;
        }
        if (prowizja == null) {
            if (other.prowizja != null) {
                return false;
            }
        } else if (!prowizja.equals(other.prowizja)) {
            return false;
        }
        if (rodzajZlecenia == null) {
            if (other.rodzajZlecenia != null) {
                return false;
            }
        } else if (!rodzajZlecenia.equals(other.rodzajZlecenia)) {
            return false;
        }
        if (statusZlecenia == null) {
            if (other.statusZlecenia != null)
                return false;
        } else if (!statusZlecenia.equals(other.statusZlecenia)) {
            return false;
        }
        if (walor == null) {
            if (other.walor != null) {
                return false;
            }
        } else if (!walor.equals(other.walor)) {
            return false;
        }
        if (walorObject == null) {
            if (other.walorObject != null) {
                return false;
            }
        } else if (!walorObject.equals(other.walorObject)) {
            return false;
        }
        if (wartosc == null) {
            if (other.wartosc != null) {
                return false;
            }
        } else if (!wartosc.equals(other.wartosc)) {
            return false;
        }

        if (walutaRozliczenia == null) {
            if (other.walutaRozliczenia != null)
                return false;
        } else if (!walutaRozliczenia.equals(other.walutaRozliczenia))
            return false;
        return true;
    }

    /**
     * walutaRozliczenia is left out of the hash. The contract still holds because equal records
     * agree on every hashed field.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (czasWprowadzenia == null ? 0 : czasWprowadzenia.hashCode());
        result = prime * result + (dataRozliczenia == null ? 0 : dataRozliczenia.hashCode());
        result = prime * result + (ilosc == null ? 0 : ilosc.hashCode());
        result = prime * result + (kurs == null ? 0 : kurs.hashCode());
        result = prime * result + (kursPrzewalutowania == null ? 0 : kursPrzewalutowania.hashCode());
        result = prime * result + (kwotaNieoplaconaOTP == null ? 0 : kwotaNieoplaconaOTP.hashCode());
        result = prime * result + (numerNoty == null ? 0 : numerNoty.hashCode());
        result = prime * result + (oferta == null ? 0 : oferta.hashCode());
        result = prime * result + (otp == null ? 0 : otp.hashCode());
        result = prime * result + (portfel == null ? 0 : portfel.hashCode());
        result = prime * result + (prowizja == null ? 0 : prowizja.hashCode());
        result = prime * result + (rodzajZlecenia == null ? 0 : rodzajZlecenia.hashCode());
        result = prime * result + (statusZlecenia == null ? 0 : statusZlecenia.hashCode());
        result = prime * result + (walor == null ? 0 : walor.hashCode());
        result = prime * result + (walorObject == null ? 0 : walorObject.hashCode());
        result = prime * result + (wartosc == null ? 0 : wartosc.hashCode());
        return result;
    }

}
