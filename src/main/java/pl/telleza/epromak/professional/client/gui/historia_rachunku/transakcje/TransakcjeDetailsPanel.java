/*
 * Shows the details of one trade record in read-only text fields, each with a matching label.
 * onSelect passes the selected TransakcjeRecordHolder to fillFields, which copies and formats the
 * record's values into the fields, and onClear empties them again. addPanel, removePanel and
 * updatePanel each install a new SpringLayout on the panel they receive and re-add the same label
 * and field objects in a one-column, two-column or three-column arrangement. The constructors run
 * updatePanel on the panel itself. Whenever StockExchangeUtils.isRnzFullEnabled() is true, each
 * arrangement gains a row for kursPrzewalutowania.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje;

import java.awt.Dimension;
import java.util.TreeMap;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

public class TransakcjeDetailsPanel extends AbstractLayoutPanel implements PanelContainer
{
    /**
     * Value fields, created once in initComponents. A Swing component has only one parent, so each
     * layout method that adds them to a panel also takes them out of the panel that held them
     * before.
     */
    protected JFormattedTextField dataRozliczenia;
    protected JFormattedTextField numerNoty;
    protected JFormattedTextField statusZlecenia;
    protected JFormattedTextField idZlecenia;
    protected JFormattedTextField kwotaNieoplaconaOTP;
    protected JFormattedTextField stockExchange;
    protected JFormattedTextField kursPrzewalutowania;

    /**
     * Captions for the value fields; kwotaNieoplaconaLabel is created without text and only gets
     * it in fillFields.
     */
    protected JLabel numerNotyLabel;
    protected JLabel statusZleceniaLabel;
    protected JLabel dataRozliczeniaLabel;
    protected JLabel idZleceniaLabel;
    protected JLabel kwotaNieoplaconaLabel;
    protected JLabel stockExchangeLabel;
    protected JLabel kursPrzewalutowaniaLabel;

    /**
     * Copies one record into the fields. recordHolder and its record must be non-null, because
     * every line dereferences them. idZlecenia and kursPrzewalutowania turn null into an empty
     * string here, while the date and the unpaid amount are passed to UtStringHelper as they are.
     */
    public void fillFields(TransakcjeRecordHolder recordHolder)
    {
        // The exchange name is taken from the security object when there is one; with no
        // walorObject it stays null and the field is cleared below.
        String giełda = recordHolder.getRecord().walorObject != null ? recordHolder.getRecord().walorObject.getStockExchangeName() : null;
        
        // Fallback: when the security has no exchange name but does have an exchange, the short
        // name from StockExchangeUtils is shown instead.
        if (giełda == null && recordHolder.getRecord().walorObject != null && recordHolder.getRecord().walorObject.getStockExchange() != null)
        {
            giełda = StockExchangeUtils.getExchangeShortName(recordHolder.getRecord().walorObject.getStockExchange());
        }
        
        dataRozliczenia.setText(UtStringHelper.formatDate(recordHolder.getRecord().dataRozliczenia));
        numerNoty.setText(recordHolder.getRecord().numerNoty);

        // Only the codes "A" and "H" are mapped to message texts. Any other code, including null,
        // clears the field.
        if ("A".equals(recordHolder.getRecord().statusZlecenia))
        {
            statusZlecenia.setText(I18n.getMessage("HistRachunkuPanelTransakcjeDetails.aktywne"));
        }
        else if ("H".equals(recordHolder.getRecord().statusZlecenia))
        {
            statusZlecenia.setText(I18n.getMessage("HistRachunkuPanelTransakcjeDetails.wykonane"));
        }
        else
        {
            statusZlecenia.setText(null);
        }
        
        // The order id's toString, or an empty string when the id is null.
        idZlecenia.setText(recordHolder.getRecord().idZlecenia != null ? 
                recordHolder.getRecord().idZlecenia.toString() : "");
        kwotaNieoplaconaOTP.setText(UtStringHelper.formatAmount(recordHolder.getRecord().kwotaNieoplaconaOTP));

        stockExchange.setText(giełda);
        // setText normally leaves the caret after the new text, which scrolls a text longer than
        // the field to its tail; moving the caret to 0 shows the start of the exchange name.
        stockExchange.setCaretPosition(0);
        
        // The conversion rate is formatted with ValueFormatter.format2 only when present; null
        // gives an empty string.
        kursPrzewalutowania.setText(recordHolder.getRecord().kursPrzewalutowania != null ? ValueFormatter.format2(recordHolder.getRecord().kursPrzewalutowania) : "");
        
        // The caption is rebuilt for each record from the message text and that record's
        // walutaRozliczenia, so it follows the record's settlement currency.
        kwotaNieoplaconaLabel.setText(StockExchangeUtils.appendBracketedSuffix(I18n.getMessage("KWOTA_NIEOPLACONA_Name"), recordHolder.getRecord().walutaRozliczenia));
    }

    /**
     * Creates the components and lays them out on this panel with updatePanel.
     */
    public TransakcjeDetailsPanel()
    {
        this.initComponents();
    }

    /**
     * Same as the no-argument constructor, but first hands masterDetailPanel to the
     * AbstractLayoutPanel constructor.
     */
    public TransakcjeDetailsPanel(MasterDetailPanel masterDetailPanel)
    {
        super(masterDetailPanel);
        this.initComponents();
    }

    /**
     * Builds every label and field, then calls updatePanel(this), so the three-column arrangement
     * is the starting one. The layout call has to come last because it adds the components created
     * here. All value fields are non-editable and non-focusable, so they can be neither typed into
     * nor tabbed to; all except numerNoty are right-aligned.
     */
    private void initComponents()
    {
        // Fields.
        numerNotyLabel = new JLabel(I18n.getMessage("HistRachunkuPanelTransakcjeDetails.nrTransakcji"));
        
        numerNoty = new JFormattedTextField();
        numerNoty.setEditable(false);
        numerNoty.setFocusable(false);

        statusZleceniaLabel = new JLabel(I18n.getMessage("HistRachunkuPanelTransakcjeDetails.stanZlecenia"));
        
        statusZlecenia = new JFormattedTextField();
        statusZlecenia.setEditable(false);
        statusZlecenia.setFocusable(false);
        statusZlecenia.setHorizontalAlignment(JTextField.RIGHT);

        dataRozliczeniaLabel = new JLabel(I18n.getMessage("HistRachunkuPanelTransakcjeDetails.dataRozliczenia"));
        
        dataRozliczenia = new JFormattedTextField();
        dataRozliczenia.setEditable(false);
        dataRozliczenia.setFocusable(false);
        dataRozliczenia.setHorizontalAlignment(JTextField.RIGHT);

        idZleceniaLabel = new JLabel(I18n.getMessage("HistRachunkuPanelTransakcjeDetails.idZlecenia"));
        
        idZlecenia = new JFormattedTextField();
        idZlecenia.setEditable(false);
        idZlecenia.setFocusable(false);
        idZlecenia.setHorizontalAlignment(JTextField.RIGHT);

        // Left without text because its caption depends on the record's settlement currency, which
        // fillFields sets.
        kwotaNieoplaconaLabel = new JLabel();
        
        kwotaNieoplaconaOTP = new JFormattedTextField();
        kwotaNieoplaconaOTP.setEditable(false);
        kwotaNieoplaconaOTP.setFocusable(false);
        kwotaNieoplaconaOTP.setHorizontalAlignment(JTextField.RIGHT);

        // The captions for the exchange and the conversion rate come from TableTreeNode display
        // names rather than I18n keys.
        stockExchangeLabel = new JLabel(TableTreeNode.GIELDA_RZ.getDisplayName());
        
        stockExchange = new JFormattedTextField();
        stockExchange.setEditable(false);
        stockExchange.setFocusable(false);
        stockExchange.setHorizontalAlignment(JTextField.RIGHT);

        kursPrzewalutowaniaLabel = new JLabel(TableTreeNode.KURS_PRZEWALUTOWANIA.getDisplayName());
        
        kursPrzewalutowania = new JFormattedTextField();
        kursPrzewalutowania.setEditable(false);
        kursPrzewalutowania.setFocusable(false);
        kursPrzewalutowania.setHorizontalAlignment(JTextField.RIGHT);

        // Layout.
        updatePanel(this);
    }

    /**
     * Empties the six value fields that fillFields sets, apart from kursPrzewalutowania, which
     * keeps its last text, as does kwotaNieoplaconaLabel.
     */
    @Override
    public void onClear()
    {
        dataRozliczenia.setText(null);
        numerNoty.setText(null);
        statusZlecenia.setText(null);
        
        idZlecenia.setText(null);
        kwotaNieoplaconaOTP.setText(null);
        stockExchange.setText(null);
    }

    /**
     * One-column arrangement: label and value pairs stacked top to bottom as numerNoty,
     * dataRozliczenia, kwotaNieoplaconaOTP, statusZlecenia, idZlecenia, stockExchange and, when
     * enabled, kursPrzewalutowania. Each row starts 10 px below the previous label, each value is
     * centred vertically on its label, and every value takes the left and right edges of
     * numerNoty.
     */
    @Override
    public void addPanel(JPanel panel)
    {
        // The taller preferred height, 150 instead of 130, makes room for the extra
        // conversion-rate row added at the end.
        if (StockExchangeUtils.isRnzFullEnabled())
            panel.setPreferredSize(new Dimension(250, 150));
        else
            panel.setPreferredSize(new Dimension(250, 130));
        
        // A fresh SpringLayout replaces any earlier one on the panel, so constraints from a
        // previous arrangement are not carried over.
        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        panel.add(numerNotyLabel);
        // The first label is pinned 10 px below the top and 5 px from the left of the panel and is
        // 145 px wide, so it spans x 5 to 150.
        layout.putConstraint(SpringLayout.NORTH, numerNotyLabel, 10, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, numerNotyLabel, 5, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, numerNotyLabel, 145, SpringLayout.WEST, numerNotyLabel);

        panel.add(numerNoty);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, numerNoty, 0, SpringLayout.VERTICAL_CENTER, numerNotyLabel);
        // numerNoty starts at x 150, where its label ends, and is 130 px wide, reaching x 280; the
        // other value fields copy these two edges through the chain of WEST and EAST constraints
        // below.
        layout.putConstraint(SpringLayout.WEST, numerNoty, 150, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, numerNoty, 130, SpringLayout.WEST, numerNoty);

        panel.add(dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.NORTH, dataRozliczeniaLabel, 10, SpringLayout.SOUTH, numerNotyLabel);
        layout.putConstraint(SpringLayout.WEST, dataRozliczeniaLabel, 0, SpringLayout.WEST, numerNotyLabel);

        panel.add(dataRozliczenia);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dataRozliczenia, 0, SpringLayout.VERTICAL_CENTER, dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.WEST, dataRozliczenia, 0, SpringLayout.WEST, numerNoty);
        layout.putConstraint(SpringLayout.EAST, dataRozliczenia, 0, SpringLayout.EAST, numerNoty);

        
        panel.add(kwotaNieoplaconaLabel);
        layout.putConstraint(SpringLayout.NORTH, kwotaNieoplaconaLabel, 10, SpringLayout.SOUTH, dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.WEST, kwotaNieoplaconaLabel, 0, SpringLayout.WEST, dataRozliczeniaLabel);

        panel.add(kwotaNieoplaconaOTP);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, kwotaNieoplaconaOTP, 0, SpringLayout.VERTICAL_CENTER, kwotaNieoplaconaLabel);
        layout.putConstraint(SpringLayout.WEST, kwotaNieoplaconaOTP, 0, SpringLayout.WEST, dataRozliczenia);
        layout.putConstraint(SpringLayout.EAST, kwotaNieoplaconaOTP, 0, SpringLayout.EAST, dataRozliczenia);
        
        panel.add(statusZleceniaLabel);
        layout.putConstraint(SpringLayout.NORTH, statusZleceniaLabel, 10, SpringLayout.SOUTH, kwotaNieoplaconaLabel);
        layout.putConstraint(SpringLayout.WEST, statusZleceniaLabel, 0, SpringLayout.WEST, kwotaNieoplaconaLabel);

        panel.add(statusZlecenia);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, statusZlecenia, 0, SpringLayout.VERTICAL_CENTER, statusZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, statusZlecenia, 0, SpringLayout.WEST, kwotaNieoplaconaOTP);
        layout.putConstraint(SpringLayout.EAST, statusZlecenia, 0, SpringLayout.EAST, kwotaNieoplaconaOTP);
        
        panel.add(idZleceniaLabel);
        layout.putConstraint(SpringLayout.NORTH, idZleceniaLabel, 10, SpringLayout.SOUTH, statusZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, idZleceniaLabel, 0, SpringLayout.WEST, statusZleceniaLabel);

        panel.add(idZlecenia);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, idZlecenia, 0, SpringLayout.VERTICAL_CENTER, idZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, idZlecenia, 0, SpringLayout.WEST, statusZlecenia);
        layout.putConstraint(SpringLayout.EAST, idZlecenia, 0, SpringLayout.EAST, statusZlecenia);

        
        panel.add(stockExchangeLabel);
        layout.putConstraint(SpringLayout.NORTH, stockExchangeLabel, 10, SpringLayout.SOUTH, idZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, stockExchangeLabel, 0, SpringLayout.WEST, idZleceniaLabel);
        layout.putConstraint(SpringLayout.EAST, stockExchangeLabel, 0, SpringLayout.EAST, idZleceniaLabel);

        panel.add(stockExchange);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, stockExchange, 0, SpringLayout.VERTICAL_CENTER, stockExchangeLabel);
        layout.putConstraint(SpringLayout.WEST, stockExchange, 0, SpringLayout.WEST, idZlecenia);
        layout.putConstraint(SpringLayout.EAST, stockExchange, 0, SpringLayout.EAST, idZlecenia);

        // The conversion-rate row is added only when isRnzFullEnabled() is true; otherwise these
        // two components are not placed on this panel.
        if (StockExchangeUtils.isRnzFullEnabled())
        {
            panel.add(kursPrzewalutowaniaLabel);
            layout.putConstraint(SpringLayout.NORTH, kursPrzewalutowaniaLabel, 10, SpringLayout.SOUTH, stockExchangeLabel);
            layout.putConstraint(SpringLayout.WEST, kursPrzewalutowaniaLabel, 0, SpringLayout.WEST, stockExchangeLabel);
            layout.putConstraint(SpringLayout.EAST, kursPrzewalutowaniaLabel, 0, SpringLayout.EAST, stockExchangeLabel);

            panel.add(kursPrzewalutowania);
            layout.putConstraint(SpringLayout.VERTICAL_CENTER, kursPrzewalutowania, 0, SpringLayout.VERTICAL_CENTER, kursPrzewalutowaniaLabel);
            layout.putConstraint(SpringLayout.WEST, kursPrzewalutowania, 0, SpringLayout.WEST, stockExchange);
            layout.putConstraint(SpringLayout.EAST, kursPrzewalutowania, 0, SpringLayout.EAST, stockExchange);
        }
        
    }

    /**
     * Two-column arrangement at a preferred 510 by 75. The left column holds numerNoty,
     * kwotaNieoplaconaOTP, idZlecenia and, when enabled, kursPrzewalutowania; the right column
     * holds dataRozliczenia, statusZlecenia and stockExchange. The preferred height stays 75
     * whether or not the conversion-rate row is added.
     */
    @Override
    public void removePanel(JPanel panel)
    {
        panel.setPreferredSize(new Dimension(510, 75));

        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        panel.add(numerNotyLabel);
        layout.putConstraint(SpringLayout.NORTH, numerNotyLabel, 10, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, numerNotyLabel, 5, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, numerNotyLabel, 145, SpringLayout.WEST, numerNotyLabel);

        panel.add(numerNoty);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, numerNoty, 0, SpringLayout.VERTICAL_CENTER, numerNotyLabel);
        layout.putConstraint(SpringLayout.WEST, numerNoty, 150, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, numerNoty, 130, SpringLayout.WEST, numerNoty);

        panel.add(kwotaNieoplaconaLabel);
        // Left-column rows use the same 10 px spacing, with the label and value edges taken from
        // numerNotyLabel and numerNoty, as in addPanel.
        layout.putConstraint(SpringLayout.NORTH, kwotaNieoplaconaLabel, 10, SpringLayout.SOUTH, numerNotyLabel);
        layout.putConstraint(SpringLayout.WEST, kwotaNieoplaconaLabel, 0, SpringLayout.WEST, numerNotyLabel);
        layout.putConstraint(SpringLayout.EAST, kwotaNieoplaconaLabel, 0, SpringLayout.EAST, numerNotyLabel);

        panel.add(kwotaNieoplaconaOTP);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, kwotaNieoplaconaOTP, 0, SpringLayout.VERTICAL_CENTER, kwotaNieoplaconaLabel);
        layout.putConstraint(SpringLayout.WEST, kwotaNieoplaconaOTP, 0, SpringLayout.WEST, numerNoty);
        layout.putConstraint(SpringLayout.EAST, kwotaNieoplaconaOTP, 0, SpringLayout.EAST, numerNoty);

        panel.add(idZleceniaLabel);
        layout.putConstraint(SpringLayout.NORTH, idZleceniaLabel, 10, SpringLayout.SOUTH, kwotaNieoplaconaLabel);
        layout.putConstraint(SpringLayout.WEST, idZleceniaLabel, 0, SpringLayout.WEST, kwotaNieoplaconaLabel);

        panel.add(idZlecenia);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, idZlecenia, 0, SpringLayout.VERTICAL_CENTER, idZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, idZlecenia, 0, SpringLayout.WEST, kwotaNieoplaconaOTP);
        layout.putConstraint(SpringLayout.EAST, idZlecenia, 0, SpringLayout.EAST, kwotaNieoplaconaOTP);
        
        
        // When enabled, the conversion rate becomes a fourth row in the left column, under
        // idZlecenia.
        if (StockExchangeUtils.isRnzFullEnabled())
        {
            panel.add(kursPrzewalutowaniaLabel);
            layout.putConstraint(SpringLayout.NORTH, kursPrzewalutowaniaLabel, 10, SpringLayout.SOUTH, idZleceniaLabel);
            layout.putConstraint(SpringLayout.WEST, kursPrzewalutowaniaLabel, 0, SpringLayout.WEST, idZleceniaLabel);

            panel.add(kursPrzewalutowania);
            layout.putConstraint(SpringLayout.VERTICAL_CENTER, kursPrzewalutowania, 0, SpringLayout.VERTICAL_CENTER, kursPrzewalutowaniaLabel);
            layout.putConstraint(SpringLayout.WEST, kursPrzewalutowania, 0, SpringLayout.WEST, idZlecenia);
            layout.putConstraint(SpringLayout.EAST, kursPrzewalutowania, 0, SpringLayout.EAST, idZlecenia);
        }

        // The right column is anchored to the panel's right edge rather than to the left column,
        // so it moves with the panel's actual width.
        panel.add(dataRozliczenia);
        // dataRozliczenia ends 5 px inside the right edge and is 125 px wide, so at the preferred
        // width of 510 it spans x 380 to 505; it shares the first row's vertical centre with
        // numerNotyLabel.
        layout.putConstraint(SpringLayout.EAST, dataRozliczenia, -5, SpringLayout.EAST, panel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dataRozliczenia, 0, SpringLayout.VERTICAL_CENTER, numerNotyLabel);
        layout.putConstraint(SpringLayout.WEST, dataRozliczenia, -125, SpringLayout.EAST, dataRozliczenia);

        panel.add(dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dataRozliczeniaLabel, 0, SpringLayout.VERTICAL_CENTER, dataRozliczenia);
        // The label fills the 145 px directly left of its field.
        layout.putConstraint(SpringLayout.WEST, dataRozliczeniaLabel, -145, SpringLayout.WEST, dataRozliczenia);
        layout.putConstraint(SpringLayout.EAST, dataRozliczeniaLabel, 0, SpringLayout.WEST, dataRozliczenia);

        panel.add(statusZleceniaLabel);
        layout.putConstraint(SpringLayout.NORTH, statusZleceniaLabel, 10, SpringLayout.SOUTH, dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.WEST, statusZleceniaLabel, 0, SpringLayout.WEST, dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.EAST, statusZleceniaLabel, 0, SpringLayout.EAST, dataRozliczeniaLabel);

        panel.add(statusZlecenia);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, statusZlecenia, 0, SpringLayout.VERTICAL_CENTER, statusZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, statusZlecenia, 0, SpringLayout.WEST, dataRozliczenia);
        layout.putConstraint(SpringLayout.EAST, statusZlecenia, 0, SpringLayout.EAST, dataRozliczenia);

        
        // The exchange row is centred on idZleceniaLabel, so it shares the left column's third
        // row.
        panel.add(stockExchangeLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, stockExchangeLabel, 0, SpringLayout.VERTICAL_CENTER, idZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, stockExchangeLabel, 0, SpringLayout.WEST, statusZleceniaLabel);
        layout.putConstraint(SpringLayout.EAST, stockExchangeLabel, 0, SpringLayout.EAST, statusZleceniaLabel);

        panel.add(stockExchange);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, stockExchange, 0, SpringLayout.VERTICAL_CENTER, stockExchangeLabel);
        layout.putConstraint(SpringLayout.WEST, stockExchange, 0, SpringLayout.WEST, statusZlecenia);
        layout.putConstraint(SpringLayout.EAST, stockExchange, 0, SpringLayout.EAST, statusZlecenia);
    }

    /**
     * Three-column arrangement with a preferred width of 600. Column one holds numerNoty,
     * statusZlecenia and optionally kursPrzewalutowania; column two, tied to the panel's
     * horizontal centre, holds dataRozliczenia and idZlecenia; column three, tied to the right
     * edge, holds kwotaNieoplaconaOTP and stockExchange.
     */
    @Override
    public void updatePanel(JPanel panel)
    {
        // A height of 60 fits two rows; 90 makes room for the third, conversion-rate row in column
        // one.
        int height = 60;
        
        if (StockExchangeUtils.isRnzFullEnabled())
            height = 90;
        
        panel.setPreferredSize(new Dimension(600, height));

        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        panel.add(numerNotyLabel);
        layout.putConstraint(SpringLayout.NORTH, numerNotyLabel, 10, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.WEST, numerNotyLabel, 5, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, numerNotyLabel, 145, SpringLayout.WEST, numerNotyLabel);

        panel.add(numerNoty);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, numerNoty, 0, SpringLayout.VERTICAL_CENTER, numerNotyLabel);
        layout.putConstraint(SpringLayout.WEST, numerNoty, 150, SpringLayout.WEST, panel);
        layout.putConstraint(SpringLayout.EAST, numerNoty, 130, SpringLayout.WEST, numerNoty);

        panel.add(statusZleceniaLabel);
        layout.putConstraint(SpringLayout.NORTH, statusZleceniaLabel, 10, SpringLayout.SOUTH, numerNotyLabel);
        layout.putConstraint(SpringLayout.WEST, statusZleceniaLabel, 0, SpringLayout.WEST, numerNotyLabel);
        layout.putConstraint(SpringLayout.EAST, statusZleceniaLabel, 0, SpringLayout.EAST, numerNotyLabel);
        
        panel.add(statusZlecenia);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, statusZlecenia, 0, SpringLayout.VERTICAL_CENTER, statusZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, statusZlecenia, 0, SpringLayout.WEST, numerNoty);
        layout.putConstraint(SpringLayout.EAST, statusZlecenia, 0, SpringLayout.EAST, numerNoty);
        
        if (StockExchangeUtils.isRnzFullEnabled())
        {
            panel.add(kursPrzewalutowaniaLabel);
            layout.putConstraint(SpringLayout.NORTH, kursPrzewalutowaniaLabel, 10, SpringLayout.SOUTH, statusZleceniaLabel);
            layout.putConstraint(SpringLayout.WEST, kursPrzewalutowaniaLabel, 0, SpringLayout.WEST, statusZleceniaLabel);
            layout.putConstraint(SpringLayout.EAST, kursPrzewalutowaniaLabel, 0, SpringLayout.EAST, statusZleceniaLabel);

            panel.add(kursPrzewalutowania);
            layout.putConstraint(SpringLayout.VERTICAL_CENTER, kursPrzewalutowania, 0, SpringLayout.VERTICAL_CENTER, kursPrzewalutowaniaLabel);
            layout.putConstraint(SpringLayout.WEST, kursPrzewalutowania, 0, SpringLayout.WEST, statusZlecenia);
            layout.putConstraint(SpringLayout.EAST, kursPrzewalutowania, 0, SpringLayout.EAST, statusZlecenia);
        }

        panel.add(dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dataRozliczeniaLabel, 0, SpringLayout.VERTICAL_CENTER, numerNotyLabel);
        // Column two is positioned from the panel's centre: the label starts 157 px left of it and
        // is 145 px wide, and its field starts 165 px after the label's left edge and is 130 px
        // wide. At width 600 (centre 300) that gives a label from x 143 to 288 and a field from x
        // 308 to 438.
        layout.putConstraint(SpringLayout.WEST, dataRozliczeniaLabel, -157, SpringLayout.HORIZONTAL_CENTER, panel);
        layout.putConstraint(SpringLayout.EAST, dataRozliczeniaLabel, 145, SpringLayout.WEST, dataRozliczeniaLabel);

        panel.add(dataRozliczenia);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, dataRozliczenia, 0, SpringLayout.VERTICAL_CENTER, dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.WEST, dataRozliczenia, 165, SpringLayout.WEST, dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.EAST, dataRozliczenia, 130, SpringLayout.WEST, dataRozliczenia);
        
        panel.add(idZleceniaLabel);
        layout.putConstraint(SpringLayout.NORTH, idZleceniaLabel, 10, SpringLayout.SOUTH, dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.WEST, idZleceniaLabel, 0, SpringLayout.WEST, dataRozliczeniaLabel);
        layout.putConstraint(SpringLayout.EAST, idZleceniaLabel, 0, SpringLayout.EAST, dataRozliczeniaLabel);

        panel.add(idZlecenia);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, idZlecenia, 0, SpringLayout.VERTICAL_CENTER, idZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, idZlecenia, 0, SpringLayout.WEST, dataRozliczenia);
        layout.putConstraint(SpringLayout.EAST, idZlecenia, 0, SpringLayout.EAST, dataRozliczenia);
                
        panel.add(kwotaNieoplaconaOTP);
        // Column three hangs from the right edge: the field ends 5 px inside it and is 125 px
        // wide, and its label fills the 170 px to its left. At width 600 the field spans x 470 to
        // 595 and the label x 300 to 470.
        layout.putConstraint(SpringLayout.EAST, kwotaNieoplaconaOTP, -5, SpringLayout.EAST, panel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, kwotaNieoplaconaOTP, 0, SpringLayout.VERTICAL_CENTER, numerNotyLabel);
        layout.putConstraint(SpringLayout.WEST, kwotaNieoplaconaOTP, -125, SpringLayout.EAST, kwotaNieoplaconaOTP);

        panel.add(kwotaNieoplaconaLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, kwotaNieoplaconaLabel, 0, SpringLayout.VERTICAL_CENTER, kwotaNieoplaconaOTP);
        layout.putConstraint(SpringLayout.WEST, kwotaNieoplaconaLabel, -170, SpringLayout.WEST, kwotaNieoplaconaOTP);
        layout.putConstraint(SpringLayout.EAST, kwotaNieoplaconaLabel, 0, SpringLayout.WEST, kwotaNieoplaconaOTP);
        
        // The exchange caption reuses kwotaNieoplaconaLabel's edges and is centred on
        // idZleceniaLabel's row.
        panel.add(stockExchangeLabel);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, stockExchangeLabel, 0, SpringLayout.VERTICAL_CENTER, idZleceniaLabel);
        layout.putConstraint(SpringLayout.WEST, stockExchangeLabel, 0, SpringLayout.WEST, kwotaNieoplaconaLabel);
        layout.putConstraint(SpringLayout.EAST, stockExchangeLabel, 0, SpringLayout.EAST, kwotaNieoplaconaLabel);

        panel.add(stockExchange);
        layout.putConstraint(SpringLayout.VERTICAL_CENTER, stockExchange, 0, SpringLayout.VERTICAL_CENTER, stockExchangeLabel);
        layout.putConstraint(SpringLayout.WEST, stockExchange, 0, SpringLayout.WEST, kwotaNieoplaconaOTP);
        layout.putConstraint(SpringLayout.EAST, stockExchange, 0, SpringLayout.EAST, kwotaNieoplaconaOTP);
    }

    /**
     * Registers one preferred size per LayoutType: each extra column adds 295 px of width (295,
     * 590, 885) and takes 50 px off the height (200, 150, 100).
     */
    @Override
    public void setLayouts(TreeMap map)
    {
        map.put(LayoutType.LAYOUT_1_KOL, new Dimension(295, 200));
        map.put(LayoutType.LAYOUT_2_KOL, new Dimension(590, 150));
        map.put(LayoutType.LAYOUT_3_KOL, new Dimension(885, 100));
    }

    @Override
    public boolean isLayoutFixed()
    {
        return false;
    }

    /**
     * The object must be a TransakcjeRecordHolder, otherwise the cast throws ClassCastException; a
     * null passes the cast and fails in fillFields with a NullPointerException.
     */
    @Override
    public void onSelect(Object o)
    {
        fillFields((TransakcjeRecordHolder) o);
    }
    
}
