/*
 * A modal calculator dialog that builds one CalculatorPanel when it is constructed and sizes
 * itself from its mode flags. It is then driven through two entry points: beginAction pushes
 * TriStateFlags into the panel and, outside RK mode, resizes the dialog. loadData picks a branch
 * by the runtime class of a DTO and copies its values into fields of the result table and detail
 * panel. All later calls share the inherited panel field, which is set once in initLayout, so the
 * constructor must finish before either entry point is used.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import java.awt.Dimension;
import java.util.Properties;

import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRKKupnoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRKKupnoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRKSprzedazDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.WynikKalkulacjiRTDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.IlosciZleceniaDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;

/**
 * Modal calculator dialog with two modes. In RK mode the result table is a
 * CashRegistrationModifyPanel. Otherwise it is a TermPanel with a TermDetailsPanel. The casts in
 * beginAction and loadData rely on the panel built for the mode chosen in the constructor.
 */
public class CalculatorDialog extends AbstractFormDialog {

    /**
     * Chosen once in the constructor. It decides which panel classes the casts in beginAction and
     * loadData assume, and it drives getDialogSize.
     */
    private boolean rkMode;

    /**
     * Passed to the panel as useCalculated. In RK mode it gives the 515 px height and wins over
     * wideLayout.
     */
    private boolean extendedLayout;

    /**
     * Passed to the panel as useCommission. It gives the 495 px RK height only when extendedLayout
     * is false.
     */
    private boolean wideLayout;

    /**
     * Passed to the panel. When loading RK purchase parameters it also blocks filling the OTP
     * limit fields.
     */
    private boolean hideLimits;

    /**
     * Read only in the RK purchase parameter branch of loadData, as one of the conditions for
     * showing OTP limits.
     */
    private boolean otpEnabled;

    public CalculatorDialog(int dialogType, String title, Properties props, boolean hasBorder, boolean rkMode,
            boolean extendedLayout, boolean wideLayout, boolean hideLimits, boolean otpEnabled) {
        super();
        this.rkMode = rkMode;
        this.extendedLayout = extendedLayout;
        this.wideLayout = wideLayout;
        this.hideLimits = hideLimits;
        this.otpEnabled = otpEnabled;
        // Runs after the fields are assigned, because getDialogSize reads rkMode,
        // extendedLayout and wideLayout from the fields, not from the arguments.
        initLayout(title, rkMode, extendedLayout, wideLayout, props);
    }

    /**
     * The boolean parameters carry the same values as the fields set just before this call.
     * hideLimits is read from its field instead of being passed in.
     */
    private void initLayout(String title, boolean rkMode, boolean extendedLayout, boolean wideLayout,
                            Properties props) {
        // okno modalne
        setModal(true);
        setTitle(title);

        // okreœlenie rozmiarów okna
        Dimension windowRectangle = getDialogSize();
        // A subclass that overrides getDialogSize may return null to keep the default size. The
        // version here never returns null.
        if (windowRectangle != null) {
            setSize(windowRectangle);
            setPreferredSize(windowRectangle);
        }

        // Stored in the inherited panel field. That field is what createDialogPanel returns and
        // what every cast in beginAction and loadData reads.
        panel = createContentPanel(rkMode, extendedLayout, wideLayout, this.hideLimits);
        getContentPane().add(panel);
    }

    /**
     * Intentionally empty: the calculator has nothing to do when the action ends.
     */
    @Override
    public void endAction(Object currentSelectItem) {
    }

    /**
     * Only TriStateFlags are handled, and any other argument is ignored. In RK mode the flags go
     * only to the result table. Otherwise they go to both the result and detail panels, and the
     * dialog is resized to fit the sections the flags show.
     */
    @Override
    public void beginAction(Object settings) {
        if (settings instanceof TriStateFlags) {
            TriStateFlags flags = (TriStateFlags) settings;
            if (this.rkMode) {
                CashRegistrationModifyPanel h = (CashRegistrationModifyPanel) ((CalculatorPanel) panel).getResultTable();
                h.setSettings(flags);
            } else {
                TermDetailsPanel dp = (TermDetailsPanel) ((CalculatorPanel) panel).getDetailPanel();
                ((TermPanel) ((CalculatorPanel) panel).getResultTable()).setSettings(flags);
                dp.setSettings(flags);
                // A Boolean that is null counts as false, so a flag that was never set hides its
                // section.
                boolean showValuation = flags != null && flags.getShowDepositLimits() != null
                        && flags.getShowDepositLimits().booleanValue();
                boolean showShare = flags != null && flags.getShowDepositPapers() != null
                        && flags.getShowDepositPapers().booleanValue();
                Dimension d = new Dimension();
                // szerokoœæ jest sta³a
                d.width = 835;
                // Width stays at 835. Both sections visible gives 460 px, valuation (deposit
                // limits) alone gives 440, and papers alone or nothing gives 380.
                if (showValuation && showShare) {
                    // najwyzsze okno
                    d.height = 460;
                } else if (showShare && !showValuation) {
                    d.height = 380;
                } else if (!showShare && showValuation) {
                    d.height = 440;
                } else {
                    d.height = 380;
                }
                // Preferred and actual size are set together, as in initLayout, so layout code
                // that asks for the preferred size gets the same dimensions.
                setPreferredSize(d);
                setSize(d);
            }
        }

    }

    /**
     * @return rozmiar okna zale¿ny od trybu kalkulatora
     */
    @Override
    protected Dimension getDialogSize() {
        // Traced: non-RK gives 840x210, the starting height before beginAction resizes. RK with
        // extendedLayout gives 795x515, RK with only wideLayout gives 795x495, and plain RK gives
        // 795x360.
        Dimension windowRectangle = new Dimension();
        windowRectangle.width = 840;

        if (!this.rkMode) {
            windowRectangle.height = 210;
        } else {
            windowRectangle.width = 795;
            if (this.extendedLayout) {
                windowRectangle.height = 515;
            } else if (this.wideLayout) {
                windowRectangle.height = 495;
            } else {
                windowRectangle.height = 360;
            }
        }
        return windowRectangle;
    }

    /**
     * Protected so a subclass can supply a different panel. The constructor's extendedLayout
     * arrives here as useCalculated and wideLayout as useCommission.
     */
    protected JPanel createContentPanel(boolean rkMode, boolean useCalculated, boolean useCommission,
            boolean hideLimits) {
        return new CalculatorPanel(rkMode, useCalculated, useCommission, hideLimits);
    }

    /**
     * Picks the branch by DTO class, and unmatched objects are ignored. The four RK DTOs assume an
     * RK-mode panel and the two RT DTOs a non-RK one. Sending the wrong kind throws
     * ClassCastException at the casts.
     */
    @Override
    public void loadData(final Object data) {
        // RK sale parameters: fill the current rate and the number of securities available for
        // orders.
        if (data instanceof ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO) {
            ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO param = (ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO) data;
            CashRegistrationModifyPanel h = (CashRegistrationModifyPanel) ((CalculatorPanel) panel).getResultTable();
            h.getRateField().setValue(param.getKursBiezacy());
            h.getAvailableOrdersField().setValue(param.getDostepnaLiczbaPW());
            // Realization is the current quantity field minus the executed amount. For example,
            // quantity 100 with 30 executed shows 70. Both order quantities and the realization
            // are skipped when the panel hides realization or the DTO has no quantities.
            if (h.isShowRealization() && param.getIlosciZeZlecenia() != null) {
                applyQuantities(param.getIlosciZeZlecenia(), h);
                h.getRealizationField().setValue(
                        Integer.valueOf(h.getQuantityField().getNumber().intValue()
                                - param.getIlosciZeZlecenia().getIloscZrealizowana().intValue()));
            }
        } else if (data instanceof ParametryInicjalizacyjneKalkulatoraRKKupnoDTO) {
            CashRegistrationModifyPanel h = (CashRegistrationModifyPanel) ((CalculatorPanel) panel).getResultTable();
            ParametryInicjalizacyjneKalkulatoraRKKupnoDTO dto = (ParametryInicjalizacyjneKalkulatoraRKKupnoDTO) data;
            h.getRateField().setAmount(dto.getKursBiezacy());
            h.getAvailableOrdersField().setAmount(dto.getDostepneSrodki().getDostepneDoZlecen());
            // OTP figures are shown only when OTP is enabled, the DTO carries OTP info with a
            // limit, and limits are not hidden. In every other case the OTP checkbox is disabled
            // instead.
            if (this.otpEnabled && dto.getInformacjeOTP() != null
                    && dto.getInformacjeOTP().getDostepnyLimitOTP() != null && !this.hideLimits) {
                h.getParamsPanel().getLimitField().setValue(dto.getInformacjeOTP().getDostepnyLimitOTP());
                h.getParamsPanel().getProwizjaField()
                        .setNumber((Number) dto.getInformacjeOTP().getWymaganyUdzialSrodkowWlasnychWProwizji());
                h.getParamsPanel().getWartoscField()
                        .setNumber((Number) dto.getInformacjeOTP().getWymaganyUdzialSrodkowWlasnychWWartosci());
            } else {
                h.getParamsPanel().getOtpCheckBox().setEnabled(false);
            }
            // A credit amount that is null or zero (signum 0) leaves the credit field untouched
            // and disables the credit checkbox.
            if (dto.getDostepneSrodki().getDostepneZKredytu() != null
                    && dto.getDostepneSrodki().getDostepneZKredytu().signum() != 0) {
                h.getAvailableCreditField().setValue(dto.getDostepneSrodki().getDostepneZKredytu());
            } else {
                h.getCreditCheckBox().setEnabled(false);
            }
            // Same realization rule as the sale branch, using the purchase DTO's quantities.
            if (h.isShowRealization() && dto.getIlosciZeZlecenia() != null) {
                applyQuantities(dto.getIlosciZeZlecenia(), h);
                h.getRealizationField().setValue(
                        Integer.valueOf(h.getQuantityField().getNumber().intValue()
                                - dto.getIlosciZeZlecenia().getIloscZrealizowana().intValue()));
            }
        } else if (data instanceof WynikKalkulacjiRKKupnoDTO) {
            // RK purchase result: the detail panel gets value, commission, net value, OTP deferral
            // and the split of the required blockade. The required blockade is also copied into
            // the result table's amount field.
            WynikKalkulacjiRKKupnoDTO result = (WynikKalkulacjiRKKupnoDTO) data;
            CashRegisterDetailsPanel p = (CashRegisterDetailsPanel) ((CalculatorPanel) panel).getDetailPanel();
            CashRegistrationModifyPanel h = (CashRegistrationModifyPanel) ((CalculatorPanel) panel).getResultTable();
            p.getValueField().setValue(result.getWartoscZlecenia());
            p.getCommissionField().setValue(result.getProwizja());
            p.getNetField().setValue(result.getWartoscNettoZlecenia());
            p.getDeferralField().setValue(result.getKwotaOdroczonaZTytuluOTP());
            p.getBlockadeField().setValue(result.getWymaganaBlokada());
            p.getWithOrdersField().setValue(result.getWymaganaBlokadaDostepneDoZlecen());
            p.getWithoutBreakField().setValue(result.getWymaganaBlokadaBrak());
            p.getWithAmountField().setValue(result.getWymaganaBlokadaKwotaZKredytu());
            h.getCalculatedField().setValue(result.getKursWyceny());
            h.getAmountField().setValue(result.getWymaganaBlokada());
            h.getQuantityField().setValue(result.getIlosc());
            // The executed count here is the value applyQuantities put into the
            // before-modification panel while the parameters were loading.
            if (h.isShowRealization()) {
                h.getRealizationField().setValue(
                        Integer.valueOf(h.getQuantityField().getNumber().intValue()
                                - h.getBeforeModPanel().getExecutedCountField().getNumber().intValue()));
            }
            h.getCurrencyRateField().setValue(result.getKursWaluty());
            // Available funds are refreshed only when the result carries them; otherwise the
            // values from the parameter load stay.
            if (result.getDostepneSrodkiDlaKupnaRKDTO() != null) {
                h.getAvailableOrdersField().setValue(result.getDostepneSrodkiDlaKupnaRKDTO().getDostepneDoZlecen());
                h.getAvailableCreditField().setValue(result.getDostepneSrodkiDlaKupnaRKDTO().getDostepneZKredytu());
            }
        } else if (data instanceof WynikKalkulacjiRKSprzedazDTO) {
            // RK sale result: the blockade is counted in pieces, so the quantity goes into the
            // blockade field.
            WynikKalkulacjiRKSprzedazDTO result = (WynikKalkulacjiRKSprzedazDTO) data;
            CashRegisterDetailsPanel p = (CashRegisterDetailsPanel) ((CalculatorPanel) panel).getDetailPanel();
            CashRegistrationModifyPanel h = (CashRegistrationModifyPanel) ((CalculatorPanel) panel).getResultTable();
            p.getValueField().setValue(result.getWartoscZlecenia());
            p.getCommissionField().setValue(result.getProwizja());
            p.getNetField().setValue(result.getWartoscNettoZlecenia());
            p.getBlockadeField().setValue(result.getIlosc());
            // The pieces covered by available securities are the smaller of quantity and available
            // count. With 50 available, a quantity of 80 shows 50 with orders and 30 without,
            // while a quantity of 40 shows 40 and 0.
            Integer pieces = result.getParametryInicjalizacyjne().getDostepnaLiczbaPW();
            if (result.getIlosc().intValue() <= pieces.intValue()) {
                pieces = result.getIlosc();
            }
            p.getWithOrdersField().setValue(pieces);
            p.getWithoutBreakField().setValue(Integer.valueOf(result.getIlosc().intValue() - pieces.intValue()));
            // Only the field the user did not drive is overwritten. Quantity input gets the net
            // value written to amount, and amount input gets the computed quantity.
            if (h.getQuantityRadio().isSelected()) {
                h.getAmountField().setValue(result.getWartoscNettoZlecenia());
            } else {
                h.getQuantityField().setValue(result.getIlosc());
            }
            h.getCalculatedField().setValue(result.getKursWyceny());
            // Same realization rule as the purchase result, read after the quantity field may have
            // just been updated.
            if (h.isShowRealization()) {
                h.getRealizationField().setValue(
                        Integer.valueOf(h.getQuantityField().getNumber().intValue()
                                - h.getBeforeModPanel().getExecutedCountField().getNumber().intValue()));
            }
            h.getCurrencyRateField().setValue(result.getKursWaluty());
        } else if (data instanceof ParametryInicjalizacyjneKalkulatoraRTDTO) {
            // RT parameters: the actual and maximum engagement are shown as engineering-notation
            // text. The remaining figures use setAmount on the summary and result fields.
            ParametryInicjalizacyjneKalkulatoraRTDTO param = (ParametryInicjalizacyjneKalkulatoraRTDTO) data;
            TermPanel h = (TermPanel) ((CalculatorPanel) panel).getResultTable();
            h.getOrderDetailsPanel().getAktualnyValue()
                    .setText(param.getAktualneZaangazowanie().toEngineeringString());
            h.getOrderDetailsPanel().getMaksymalnyValue()
                    .setText(param.getMaksymalneZaangazowanie().toEngineeringString());
            h.getSummaryPanel().getUzupelnieniaField().setAmount(param.getBrakDepozytu());
            h.getSummaryPanel().getGotowkaField().setAmount(param.getDepozytWFinansach());
            h.getSummaryPanel().getWalorField().setAmount(param.getDepozyWPapierach());
            h.getFinanceValue().setAmount(param.getSrodkidostepneDoZlecen());
            h.getPriceValue().setAmount(param.getCenaRzliczeniowa());
            h.getRateValue().setAmount(param.getAktualnyKurs());
            h.getValuationValue().setAmount(param.getWycenaPWPodDepozyt());
        } else if (data instanceof WynikKalkulacjiRTDTO) {
            // RT result: the detail panel gets the blockade, commission, overrun, missing funds
            // and the required deposits. The result table gets only the price range (widelki)
            // value.
            WynikKalkulacjiRTDTO result = (WynikKalkulacjiRTDTO) data;
            TermDetailsPanel d = (TermDetailsPanel) ((CalculatorPanel) panel).getDetailPanel();
            TermPanel h = (TermPanel) ((CalculatorPanel) panel).getResultTable();
            d.getBlockedValue().setAmount(result.getBlokadaFinanswoa());
            d.getCommissionValue().setAmount(result.getProwizja());
            d.getExceededValue().setAmount(result.getPrzekroczenieZaangazowania());
            d.getNoFundsValue().setAmount(result.getBrakSrodkow());
            d.getInPapersValue().setAmount(result.getWymaganyDepozytPW());
            d.getInFinancesValue().setAmount(result.getWymaganyDepozytFin());
            d.getSecurityValue().setAmount(result.getWymaganeZabezpieczenieZlecenia());
            d.getDepositValue().setAmount(result.getWymaganyDepozyt());
            h.getLimitValue().setAmount(result.getWidelki());
        }
    }

    /**
     * Fills the before-modification panel, with the unexecuted count being order quantity minus
     * executed; 100 ordered and 30 executed gives 70. The result branches of loadData later read
     * the executed count stored here.
     */
    private void applyQuantities(IlosciZleceniaDTO iz, CashRegistrationModifyPanel h) {
        BeforeModificationPanel bmp = h.getBeforeModPanel();
        bmp.getExecutedCountField().setValue(iz.getIloscZrealizowana());
        bmp.getOrderCountField().setValue(iz.getIloscZeZlecenia());
        bmp.getUnexecutedCountField().setValue(
                Integer.valueOf(iz.getIloscZeZlecenia().intValue() - iz.getIloscZrealizowana().intValue()));
    }

    /**
     * @return panel z zawartoœci¹ okna
     */
    @Override
    protected JPanel createDialogPanel() {
        // Returns the panel built in initLayout, so it is null if called before the constructor
        // has run initLayout.
        return panel;
    }

}
