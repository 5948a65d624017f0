/*
 * Shows one order notification as read-only labelled fields plus a word-wrapping message area,
 * laid out in one, two or three columns. The constructor builds every component and applies the
 * three-column arrangement through updatePanel. addPanel and removePanel rebuild the same
 * components into the one- and two-column arrangements, each installing a fresh SpringLayout on
 * the panel it is given. onSelect hands the selected object to fillFields, which copies its values
 * into the fields. fillFields also grows or shrinks the panel's preferred height by the message
 * area's height when a remark appears or disappears. messageShown, messageHeight and currentId
 * carry that state from one call to the next.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia.details;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TreeMap;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.PanelContainer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.layout.LayoutType;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * The PanelContainer methods at the end supply the per-arrangement sizes (setLayouts), report the
 * layout as not fixed, and route selections to fillFields.
 */
public class NotificationDetailPanel extends AbstractLayoutPanel implements PanelContainer
{
	/**
	 * Each field is made read-only in initComponents and is written only by fillFields, which
	 * decides which notification getter feeds which field; for example notificationId receives
	 * getOrderId and quantityField receives getVolume.
	 */
	private JFormattedTextField notificationId; 	//Identyfikator powiadomienia
	private JFormattedTextField eventField; //Zdarzenie
	private JFormattedTextField timeField; 	//Czas
	private JFormattedTextField amountField; 	//Walor
	private JFormattedTextField limitField; 	//Limit
	private JFormattedTextField orderIdField; 	//Identyfikator zlecenia MAK
	private JFormattedTextField sessionDateField; 		//Date sesji
	private JFormattedTextField typeField; 		//Typ
	private JFormattedTextField accountField; 	//Rachunek
	private JFormattedTextField offerTypeField; 	//Typ oferty
	private JFormattedTextField quantityField; 	//Liczba na zleceniu
	private JFormattedTextField disposalIdField; 		//Identyfikator dyspozycji
	private JFormattedTextField portfolioField; 		//Portfel
	private JFormattedTextField validUntilField; 		//Data waznosci
	private JFormattedTextField exchangeField;
	private JFormattedTextField exchangeRateField;

	/**
	 * Label texts come from I18n keys at construction; only limitLabel's text changes later, in
	 * fillFields, and only when foreign exchanges are enabled.
	 */
	private JLabel notificationIdLabel; 	//Identyfikator powiadomienia
	private JLabel eventLabel; 			//Zdarzenie
	private JLabel timeLabel; 			//Czas
	private JLabel amountLabel; 			//Walor
	private JLabel limitLabel; 			//Limit
	private JLabel orderIdLabel; 			//Identyfikator zlecenia MAK
	private JLabel sessionDateLabel; 				//Date sesji
	private JLabel typeLabel; 			//Typ
	private JLabel accountLabel; 		//Rachunek
	private JLabel offerTypeLabel; 		//Typ oferty
	private JLabel quantityLabel; 		//Liczba na zleceniu
	private JLabel disposalIdLabel; 			//Identyfikator dyspozycji
	private JLabel portfolioLabel; 			//Portfel
	private JLabel validUntilLabel; 				//Data waznosci
	/**
	 * Holds the notification's remark. Every arrangement pins only its north and west edges, so
	 * its size comes entirely from the sizes resizeMessageArea sets.
	 */
	private JTextArea messageArea;
	private JLabel exchangeLabel;
	private JLabel exchangeRateLabel;

	/**
	 * True while the panel's preferred height includes messageHeight; updateMessageHeight compares
	 * it with the new state, so fillFields changes it only after that call.
	 */
	private boolean messageShown = false;
	/**
	 * Pixels added to the preferred height when the message appeared, kept so exactly the same
	 * amount is taken off when it goes; reset to 0 then.
	 */
	private int messageHeight;

	/**
	 * Order id of the last notification filled. It is null until the first fill, and it stays null
	 * if getOrderId returns null, in which case every call refills.
	 */
	private Integer currentId;

	//Wysokosc w pixelach widoku dla layoutu 1,2,3 kolumnowego
	private int layoutHeight1 = 300;
	/**
	 * layoutHeight1 is the base height for addPanel, layoutHeight2 for removePanel and
	 * layoutHeight3 for updatePanel, before the message area's height is added; in large-font or
	 * scaled mode each grows by 20, to 320, 160 and 125.
	 */
	private int layoutHeight2 = 140;
	private int layoutHeight3 = 105;

	/**
	 * Base limit label text. fillFields builds the bracketed suffix from this copy, not from the
	 * label's current text, so repeated fills never stack suffixes.
	 */
	private String limitLabelText = I18n.getMessage("PowiadomienieLabelEnum.LIMIT");

	private static DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

	/**
	 * Leaves the panel in the three-column arrangement, with its preferred size set by
	 * updatePanel.
	 */
	public NotificationDetailPanel()
	{
		initComponents();
	}

	/**
	 * Creates each label and field pair; every field is read-only, and all but notificationId and
	 * timeField are right-aligned.
	 */
	private void initComponents()
	{
		//Pola do wyświetlania
		notificationIdLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.ID_POWIADOMIENIA"));
		add(notificationIdLabel);
		notificationId = new JFormattedTextField();
		notificationId.setEditable(false);

		eventLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.ZDARZENIE"));
		eventField = new JFormattedTextField();
		eventField.setEditable(false);
		eventField.setHorizontalAlignment(JTextField.RIGHT);

		timeLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.CZAS"));
		timeField = new JFormattedTextField();
		timeField.setEditable(false);

		amountLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.WALOR"));
		amountField = new JFormattedTextField();
		amountField.setEditable(false);
		amountField.setHorizontalAlignment(JTextField.RIGHT);

		limitLabel = new JLabel(limitLabelText);
		limitField = new JFormattedTextField();
		limitField.setEditable(false);
		limitField.setHorizontalAlignment(JTextField.RIGHT);

		orderIdLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.ID_ZLECENIA_MAK"));
		orderIdField = new JFormattedTextField();
		orderIdField.setEditable(false);
		orderIdField.setHorizontalAlignment(JTextField.RIGHT);

		sessionDateLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.DATA_SESJI"));
		sessionDateField = new JFormattedTextField();
		sessionDateField.setEditable(false);
		sessionDateField.setHorizontalAlignment(JTextField.RIGHT);

		typeLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.TYP"));
		typeField = new JFormattedTextField();
		typeField.setEditable(false);
		typeField.setHorizontalAlignment(JTextField.RIGHT);

		accountLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.RACHUNEK"));
		accountField = new JFormattedTextField();
		accountField.setEditable(false);
		accountField.setHorizontalAlignment(JTextField.RIGHT);

		offerTypeLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.TYP_OFERTY"));
		offerTypeField = new JFormattedTextField();
		offerTypeField.setEditable(false);
		offerTypeField.setHorizontalAlignment(JTextField.RIGHT);

		quantityLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.ILOSC_NA_ZLECENIU"));
		quantityField = new JFormattedTextField();
		quantityField.setEditable(false);
		quantityField.setHorizontalAlignment(JTextField.RIGHT);

		disposalIdLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.ID_DYSOPZYCJI"));
		disposalIdField = new JFormattedTextField();
		disposalIdField.setEditable(false);
		disposalIdField.setHorizontalAlignment(JTextField.RIGHT);

		portfolioLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.PORTFEL"));
		portfolioField = new JFormattedTextField();
		portfolioField.setEditable(false);
		portfolioField.setHorizontalAlignment(JTextField.RIGHT);

		validUntilLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.DATA_WAZNOSCI"));
		validUntilField = new JFormattedTextField();
		validUntilField.setEditable(false);
		validUntilField.setHorizontalAlignment(JTextField.RIGHT);

		exchangeLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.GIELDA"));
		exchangeField = new JFormattedTextField();
		exchangeField.setEditable(false);
		exchangeField.setHorizontalAlignment(JTextField.RIGHT);

		exchangeRateLabel = new JLabel(I18n.getMessage("PowiadomienieLabelEnum.KURS_PRZEWALUTOWANIA"));
		exchangeRateField = new JFormattedTextField();
		exchangeRateField.setEditable(false);
		exchangeRateField.setHorizontalAlignment(JTextField.RIGHT);

		// The extra 20 px must be added before updatePanel (the wide layout) runs below, because the layout reads
		// these heights when setting the preferred size.
		if (WindowManager.getInstance().isLargeFontMode() || WindowManager.getInstance().isScaledMode())
		{
			layoutHeight1 += 20;
			layoutHeight2 += 20;
			layoutHeight3 += 20;
		}

		// Word wrapping breaks a long remark at word boundaries over several lines; with no border
		// and no focus, it reads as plain text among the fields.
		messageArea = new JTextArea();
		messageArea.setWrapStyleWord(true);
		messageArea.setLineWrap(true);
		messageArea.setBorder(new EmptyBorder(0, 0, 0, 0));
		messageArea.setFocusable(false);

		// Applies the three-column arrangement to this panel itself. The area is still empty, so
		// resizeMessageArea gives it height 0 and the preferred size becomes 750 × layoutHeight3,
		// normally 750 × 105.
		updatePanel(this);
	}

	/**
	 * Copies one notification into the fields, doing nothing when its order id equals the one
	 * already shown, so a changed notification with the same id is not redrawn. The element must
	 * not be null. With foreign exchanges disabled, the limit label and the exchange and rate
	 * fields keep whatever they held before.
	 */
	public void fillFields(OrderNotification element)
	{
		// The null check short-circuits, so the very first notification is always filled.
		if (currentId == null || !currentId.equals(element.getOrderId()))
		{
			currentId = element.getOrderId();

			// Values go in through setValue or setText as the getters return them; setText with a
			// null, for example from getClientName, empties the field.
			notificationId.setValue(element.getOrderId());
			eventField.setText(element.getClientName());
			timeField.setValue(element.getAccount());
			amountField.setText(element.getCurrency());

			// A numeric payload is shown with exactly two decimals, rounded half up, so 2.125
			// becomes "2.13" and 7 becomes "7.00". Any other payload shows its toString, and a
			// null payload shows an empty field.
			if (element.getPayload() != null)
			{
				if (element.getPayload() instanceof Number)
				{
					// Going through doubleValue reduces a BigDecimal or long payload to double
					// precision before the rounding.
					BigDecimal bd = new BigDecimal(((Number) element.getPayload()).doubleValue());
					bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
					limitField.setValue(bd.toString());
				}
				else
				{
					limitField.setValue(element.getPayload().toString());
				}
			}
			else
			{
				limitField.setValue("");
			}

			orderIdField.setValue(element.getLimit());
			// A null pricing, side symbol or reference clears its field with an empty string
			// instead of leaving the previous notification's value.
			if (element.getPricing() != null)
			{
				sessionDateField.setValue(element.getPricing().value);
			}
			else
			{
				sessionDateField.setValue("");
			}
			typeField.setText(element.getInstrumentName());
			accountField.setValue(element.getStatus());
			if (element.getSideSymbol() != null)
			{
				offerTypeField.setValue(element.getSideSymbol());
			}
			else
			{
				offerTypeField.setValue("");
			}
			disposalIdField.setValue(element.getQuantity());
			portfolioField.setValue(element.getComment());
			quantityField.setValue(element.getVolume());
			if (element.getReference() != null)
			{
				validUntilField.setValue(element.getReference());
			}
			else
			{
				validUntilField.setValue("");
			}
			// The limit label becomes the base text plus only the current portfolio's suffix. A
			// null ticker or amount blanks the matching field.
			if (StockExchangeUtils.isForeignExchangesEnabled())
			{
				limitLabel.setText(StockExchangeUtils
					.appendBracketedSuffix(limitLabelText, element.getPortfolio()).toString());
				exchangeField.setText(element.getTicker() != null ? StockExchangeUtils.getExchangeShortName(element.getTicker()) : "");
				exchangeRateField.setText(element.getAmount() != null ? ValueFormatter.formatBigDecimal(element.getAmount()) : "");
			}
			// Only a non-null, non-empty remark shows the message. The flag is set after
			// updateMessageHeight because that method compares the new state with the old flag.
			if (element.getRemark() != null && !element.getRemark().isEmpty())
			{
				messageArea.setText(element.getRemark());
				updateMessageHeight(true);
				messageShown = true;
			}
			else
			{
				messageArea.setText("");
				updateMessageHeight(false);
				messageShown = false;
			}
		}
	}

	/**
	 * Changes the preferred height only on a transition. Hidden to shown adds the area's estimated
	 * wrapped height, and shown to hidden subtracts the stored messageHeight. Shown to shown keeps
	 * the height measured for the earlier remark, even if the new remark wraps to more lines.
	 */
	private void updateMessageHeight(boolean displayingMessage)
	{
		if (!messageShown && displayingMessage)
		{
			// The width is the panel's current preferred width. For example, at width 750, a
			// remark measuring 1600 px with a 16 px line height gives 1600/750 = 2, plus 2, so 4
			// lines and 64 px, and the preferred height goes from 105 to 169.
			int popupHeight = getPreferredSize().height;
			int popupWidth = getPreferredSize().width;

			resizeMessageArea(popupWidth);
			messageHeight = messageArea.getPreferredSize().height;

			setPreferredSize(new Dimension(popupWidth, popupHeight + messageHeight));
		}
		else if (messageShown && !displayingMessage)
		{
			int popupHeight = getPreferredSize().height;
			int popupWidth = getPreferredSize().width;

			// The height is not measured again here because the text has already been cleared and
			// would measure 0; the stored amount undoes the earlier addition exactly.
			setPreferredSize(new Dimension(popupWidth, popupHeight - messageHeight));
			messageHeight = 0;
		}
	}

	/**
	 * Estimates the wrapped height of the current text at the given width: the text's total pixel
	 * width divided by the width (integer division), plus 2, gives the line count, and that is
	 * multiplied by the font's line height. Text 700 px wide at width 300 gives 700/300 = 2, plus
	 * 2, so 4 lines; with a 16 px line height the area prefers 300 × 64. Null or empty text gives
	 * height 0. Width must be positive when there is text, or the division throws.
	 */
	private void resizeMessageArea(int width)
	{
		int lineHeight = 0;
		int noOfLines = 0;
		int lineHeight2 = 0;
		if (messageArea.getText() != null && !messageArea.getText().equals("") && messageArea.getText().length() > 0)
		{
			FontMetrics f = messageArea.getFontMetrics(messageArea.getFont());
			lineHeight = f.getHeight();
			lineHeight2 = f.getHeight();
			// The +2 makes up for the truncating division and adds a spare line, so any non-empty
			// text gets at least two lines.
			noOfLines = f.stringWidth(messageArea.getText()) / width + 2;
		}
		// The arrangements pin only the area's north and west edges, so SpringLayout takes its
		// width and height from these sizes.
		messageArea.setPreferredSize(new Dimension(width, noOfLines * lineHeight2));
		messageArea.setMaximumSize(new Dimension(width, noOfLines * lineHeight));
	}

	/**
	 * Builds the single-column arrangement at 300 × (layoutHeight1 + the message height measured
	 * at 300 px). Rows run: notification id, limit, order id, session date, offer type, amount,
	 * quantity, disposal id, portfolio and valid until, then exchange and exchange rate when
	 * foreign exchanges are enabled, and the message last. Each label sits 8 px below the previous
	 * label, and each field is centred on its label and copies the edges of the field above.
	 */
	@Override
	public void addPanel(JPanel rootPane)
	{
		int componentSpacing = 8;

		// The area is measured at this arrangement's width first, because rootPane's preferred
		// height below includes its height.
		resizeMessageArea(300);
		rootPane.setPreferredSize(new Dimension(300, layoutHeight1 + messageArea.getPreferredSize().height));

		//Pierwsza kolumna
		SpringLayout panelSpringLayout = new SpringLayout();
		rootPane.setLayout(panelSpringLayout);

		rootPane.add(notificationIdLabel);
		panelSpringLayout.putConstraint("North", notificationIdLabel, componentSpacing, "North", rootPane);
		// In every arrangement the first label sits 5 px in from the west edge and 8 px below the
		// top.
		panelSpringLayout.putConstraint("West", notificationIdLabel, 5, "West", rootPane);
		rootPane.add(notificationId);
		panelSpringLayout.putConstraint("VerticalCenter", notificationId, 0, "VerticalCenter", notificationIdLabel);
		// Fixed offsets from the west edge make the first field span x 150 to 290, 140 px wide.
		// Every later field in the column copies these edges, so changing these two numbers moves
		// the whole column.
		panelSpringLayout.putConstraint("West", notificationId, 150, "West", rootPane);
		panelSpringLayout.putConstraint("East", notificationId, 290, "West", rootPane);

		this.add(limitLabel);
		panelSpringLayout.putConstraint("North", limitLabel, componentSpacing, "South", notificationIdLabel);
		panelSpringLayout.putConstraint("West", limitLabel, 0, "West", notificationIdLabel);
		this.add(limitField);
		panelSpringLayout.putConstraint("VerticalCenter", limitField, 0, "VerticalCenter", limitLabel);
		panelSpringLayout.putConstraint("West", limitField, 0, "West", notificationId);
		panelSpringLayout.putConstraint("East", limitField, 0, "East", notificationId);

		rootPane.add(orderIdLabel);
		panelSpringLayout.putConstraint("North", orderIdLabel, componentSpacing, "South", limitLabel);
		panelSpringLayout.putConstraint("West", orderIdLabel, 0, "West", limitLabel);
		rootPane.add(orderIdField);
		panelSpringLayout.putConstraint("VerticalCenter", orderIdField, 0, "VerticalCenter", orderIdLabel);
		panelSpringLayout.putConstraint("West", orderIdField, 0, "West", limitField);
		panelSpringLayout.putConstraint("East", orderIdField, 0, "East", limitField);

		this.add(sessionDateLabel);
		panelSpringLayout.putConstraint("North", sessionDateLabel, componentSpacing, "South", orderIdLabel);
		panelSpringLayout.putConstraint("West", sessionDateLabel, 0, "West", orderIdLabel);
		this.add(sessionDateField);
		panelSpringLayout.putConstraint("VerticalCenter", sessionDateField, 0, "VerticalCenter", sessionDateLabel);
		panelSpringLayout.putConstraint("West", sessionDateField, 0, "West", orderIdField);
		panelSpringLayout.putConstraint("East", sessionDateField, 0, "East", orderIdField);

		rootPane.add(offerTypeLabel);
		panelSpringLayout.putConstraint("North", offerTypeLabel, componentSpacing, "South", sessionDateLabel);
		panelSpringLayout.putConstraint("West", offerTypeLabel, 0, "West", sessionDateLabel);
		rootPane.add(offerTypeField);
		panelSpringLayout.putConstraint("VerticalCenter", offerTypeField, 0, "VerticalCenter", offerTypeLabel);
		panelSpringLayout.putConstraint("West", offerTypeField, 0, "West", sessionDateField);
		panelSpringLayout.putConstraint("East", offerTypeField, 0, "East", sessionDateField);

		this.add(amountLabel);
		panelSpringLayout.putConstraint("North", amountLabel, componentSpacing, "South", offerTypeLabel);
		panelSpringLayout.putConstraint("West", amountLabel, 0, "West", offerTypeLabel);
		this.add(amountField);
		panelSpringLayout.putConstraint("VerticalCenter", amountField, 0, "VerticalCenter", amountLabel);
		panelSpringLayout.putConstraint("West", amountField, 0, "West", offerTypeField);
		panelSpringLayout.putConstraint("East", amountField, 0, "East", offerTypeField);

		rootPane.add(quantityLabel);
		panelSpringLayout.putConstraint("North", quantityLabel, componentSpacing, "South", amountLabel);
		panelSpringLayout.putConstraint("West", quantityLabel, 0, "West", amountLabel);
		rootPane.add(quantityField);
		panelSpringLayout.putConstraint("VerticalCenter", quantityField, 0, "VerticalCenter", quantityLabel);
		panelSpringLayout.putConstraint("West", quantityField, 0, "West", amountField);
		panelSpringLayout.putConstraint("East", quantityField, 0, "East", amountField);

		rootPane.add(disposalIdLabel);
		panelSpringLayout.putConstraint("North", disposalIdLabel, componentSpacing, "South", quantityLabel);
		panelSpringLayout.putConstraint("West", disposalIdLabel, 0, "West", quantityLabel);
		rootPane.add(disposalIdField);
		panelSpringLayout.putConstraint("VerticalCenter", disposalIdField, 0, "VerticalCenter", disposalIdLabel);
		panelSpringLayout.putConstraint("West", disposalIdField, 0, "West", quantityField);
		panelSpringLayout.putConstraint("East", disposalIdField, 0, "East", quantityField);

		this.add(portfolioLabel);
		panelSpringLayout.putConstraint("North", portfolioLabel, componentSpacing, "South", disposalIdLabel);
		panelSpringLayout.putConstraint("West", portfolioLabel, 0, "West", disposalIdLabel);
		this.add(portfolioField);
		panelSpringLayout.putConstraint("VerticalCenter", portfolioField, 0, "VerticalCenter", portfolioLabel);
		panelSpringLayout.putConstraint("West", portfolioField, 0, "West", disposalIdField);
		panelSpringLayout.putConstraint("East", portfolioField, 0, "East", disposalIdField);

		rootPane.add(validUntilLabel);
		panelSpringLayout.putConstraint("North", validUntilLabel, componentSpacing, "South", portfolioLabel);
		panelSpringLayout.putConstraint("West", validUntilLabel, 0, "West", amountLabel);
		rootPane.add(validUntilField);
		panelSpringLayout.putConstraint("VerticalCenter", validUntilField, 0, "VerticalCenter", validUntilLabel);
		panelSpringLayout.putConstraint("West", validUntilField, 0, "West", portfolioField);
		panelSpringLayout.putConstraint("East", validUntilField, 0, "East", portfolioField);

		// The message area goes below the last row present: exchange rate when foreign exchanges
		// are enabled, valid until otherwise.
		if (StockExchangeUtils.isForeignExchangesEnabled())
		{
			rootPane.add(exchangeLabel);
			panelSpringLayout.putConstraint("North", exchangeLabel, componentSpacing, "South", validUntilLabel);
			panelSpringLayout.putConstraint("West", exchangeLabel, 0, "West", validUntilLabel);
			rootPane.add(exchangeField);
			panelSpringLayout.putConstraint("VerticalCenter", exchangeField, 0, "VerticalCenter", exchangeLabel);
			panelSpringLayout.putConstraint("West", exchangeField, 0, "West", validUntilField);
			panelSpringLayout.putConstraint("East", exchangeField, 0, "East", validUntilField);

			rootPane.add(exchangeRateLabel);
			panelSpringLayout.putConstraint("North", exchangeRateLabel, componentSpacing, "South", exchangeLabel);
			panelSpringLayout.putConstraint("West", exchangeRateLabel, 0, "West", exchangeLabel);
			rootPane.add(exchangeRateField);
			panelSpringLayout.putConstraint("VerticalCenter", exchangeRateField, 0, "VerticalCenter", exchangeRateLabel);
			panelSpringLayout.putConstraint("West", exchangeRateField, 0, "West", exchangeField);
			panelSpringLayout.putConstraint("East", exchangeRateField, 0, "East", exchangeField);

			rootPane.add(messageArea);
			panelSpringLayout.putConstraint("North", messageArea, componentSpacing, "South", exchangeRateLabel);
			panelSpringLayout.putConstraint("West", messageArea, 0, "West", exchangeRateLabel);
		}
		else
		{
			rootPane.add(messageArea);
			panelSpringLayout.putConstraint("North", messageArea, componentSpacing, "South", validUntilLabel);
			panelSpringLayout.putConstraint("West", messageArea, 0, "West", validUntilLabel);
		}
	}

	/**
	 * Builds the two-column arrangement at 550 × (layoutHeight2 + the message height measured at
	 * 550 px). The left column holds notification id, order id, offer type, quantity and disposal
	 * id, plus exchange with foreign exchanges. The right column holds limit, session date,
	 * amount, portfolio and valid until, plus exchange rate with foreign exchanges.
	 */
	@Override
	public void removePanel(JPanel rootPane)
	{
		int componentSpacing = 8;

		resizeMessageArea(550);
		rootPane.setPreferredSize(new Dimension(550, layoutHeight2 + messageArea.getPreferredSize().height));

		//Pierwsza kolumna
		SpringLayout panelSpringLayout = new SpringLayout();
		rootPane.setLayout(panelSpringLayout);

		rootPane.add(notificationIdLabel);
		panelSpringLayout.putConstraint("North", notificationIdLabel, componentSpacing, "North", rootPane);
		panelSpringLayout.putConstraint("West", notificationIdLabel, 5, "West", rootPane);
		rootPane.add(notificationId);
		panelSpringLayout.putConstraint("VerticalCenter", notificationId, 0, "VerticalCenter", notificationIdLabel);
		panelSpringLayout.putConstraint("West", notificationId, 150, "West", rootPane);
		panelSpringLayout.putConstraint("East", notificationId, 290, "West", rootPane);

		rootPane.add(orderIdLabel);
		panelSpringLayout.putConstraint("North", orderIdLabel, componentSpacing, "South", notificationIdLabel);
		panelSpringLayout.putConstraint("West", orderIdLabel, 0, "West", notificationIdLabel);
		rootPane.add(orderIdField);
		panelSpringLayout.putConstraint("VerticalCenter", orderIdField, 0, "VerticalCenter", orderIdLabel);
		panelSpringLayout.putConstraint("West", orderIdField, 0, "West", notificationId);
		panelSpringLayout.putConstraint("East", orderIdField, 0, "East", notificationId);

		rootPane.add(offerTypeLabel);
		panelSpringLayout.putConstraint("North", offerTypeLabel, componentSpacing, "South", orderIdLabel);
		panelSpringLayout.putConstraint("West", offerTypeLabel, 0, "West", orderIdLabel);
		rootPane.add(offerTypeField);
		panelSpringLayout.putConstraint("VerticalCenter", offerTypeField, 0, "VerticalCenter", offerTypeLabel);
		panelSpringLayout.putConstraint("West", offerTypeField, 0, "West", orderIdField);
		panelSpringLayout.putConstraint("East", offerTypeField, 0, "East", orderIdField);

		rootPane.add(quantityLabel);
		panelSpringLayout.putConstraint("North", quantityLabel, componentSpacing, "South", offerTypeLabel);
		panelSpringLayout.putConstraint("West", quantityLabel, 0, "West", offerTypeLabel);
		rootPane.add(quantityField);
		panelSpringLayout.putConstraint("VerticalCenter", quantityField, 0, "VerticalCenter", quantityLabel);
		panelSpringLayout.putConstraint("West", quantityField, 0, "West", offerTypeField);
		panelSpringLayout.putConstraint("East", quantityField, 0, "East", offerTypeField);

		rootPane.add(disposalIdLabel);
		panelSpringLayout.putConstraint("North", disposalIdLabel, componentSpacing, "South", quantityLabel);
		panelSpringLayout.putConstraint("West", disposalIdLabel, 0, "West", quantityLabel);
		rootPane.add(disposalIdField);
		panelSpringLayout.putConstraint("VerticalCenter", disposalIdField, 0, "VerticalCenter", disposalIdLabel);
		panelSpringLayout.putConstraint("West", disposalIdField, 0, "West", quantityField);
		panelSpringLayout.putConstraint("East", disposalIdField, 0, "East", quantityField);

		if (StockExchangeUtils.isForeignExchangesEnabled())
		{
			rootPane.add(exchangeLabel);
			panelSpringLayout.putConstraint("North", exchangeLabel, componentSpacing, "South", disposalIdLabel);
			panelSpringLayout.putConstraint("West", exchangeLabel, 0, "West", disposalIdLabel);
			rootPane.add(exchangeField);
			panelSpringLayout.putConstraint("VerticalCenter", exchangeField, 0, "VerticalCenter", exchangeLabel);
			panelSpringLayout.putConstraint("West", exchangeField, 0, "West", disposalIdField);
			panelSpringLayout.putConstraint("East", exchangeField, 0, "East", disposalIdField);
		}

		//Druga kolumna
		rootPane.add(limitLabel);
		// The right column starts level with the first row, with its label 40 px right of the
		// first field. Its field spans 60 to 210 px past the label's east edge, so a longer limit
		// label shifts every right-column field to the right.
		panelSpringLayout.putConstraint("VerticalCenter", limitLabel, 0, "VerticalCenter", notificationIdLabel);
		panelSpringLayout.putConstraint("West", limitLabel, 40, "East", notificationId);
		rootPane.add(limitField);
		panelSpringLayout.putConstraint("VerticalCenter", limitField, 0, "VerticalCenter", limitLabel);
		panelSpringLayout.putConstraint("West", limitField, 60, "East", limitLabel);
		panelSpringLayout.putConstraint("East", limitField, 210, "East", limitLabel);

		rootPane.add(sessionDateLabel);
		panelSpringLayout.putConstraint("North", sessionDateLabel, componentSpacing, "South", limitLabel);
		panelSpringLayout.putConstraint("West", sessionDateLabel, 0, "West", limitLabel);
		rootPane.add(sessionDateField);
		panelSpringLayout.putConstraint("VerticalCenter", sessionDateField, 0, "VerticalCenter", sessionDateLabel);
		panelSpringLayout.putConstraint("West", sessionDateField, 0, "West", limitField);
		panelSpringLayout.putConstraint("East", sessionDateField, 0, "East", limitField);

		rootPane.add(amountLabel);
		panelSpringLayout.putConstraint("North", amountLabel, componentSpacing, "South", sessionDateLabel);
		panelSpringLayout.putConstraint("West", amountLabel, 0, "West", sessionDateLabel);
		rootPane.add(amountField);
		panelSpringLayout.putConstraint("VerticalCenter", amountField, 0, "VerticalCenter", amountLabel);
		panelSpringLayout.putConstraint("West", amountField, 0, "West", sessionDateField);
		panelSpringLayout.putConstraint("East", amountField, 0, "East", sessionDateField);

		this.add(portfolioLabel);
		panelSpringLayout.putConstraint("North", portfolioLabel, componentSpacing, "South", amountLabel);
		panelSpringLayout.putConstraint("West", portfolioLabel, 0, "West", amountLabel);
		this.add(portfolioField);
		panelSpringLayout.putConstraint("VerticalCenter", portfolioField, 0, "VerticalCenter", portfolioLabel);
		panelSpringLayout.putConstraint("West", portfolioField, 0, "West", amountField);
		panelSpringLayout.putConstraint("East", portfolioField, 0, "East", amountField);

		rootPane.add(validUntilLabel);
		panelSpringLayout.putConstraint("North", validUntilLabel, componentSpacing, "South", portfolioLabel);
		panelSpringLayout.putConstraint("West", validUntilLabel, 0, "West", portfolioLabel);
		rootPane.add(validUntilField);
		panelSpringLayout.putConstraint("VerticalCenter", validUntilField, 0, "VerticalCenter", validUntilLabel);
		panelSpringLayout.putConstraint("West", validUntilField, 0, "West", portfolioField);
		panelSpringLayout.putConstraint("East", validUntilField, 0, "East", portfolioField);

		// The rate row pairs with the exchange row in the left column. The message area goes below
		// the left column's last row: exchange when foreign exchanges are enabled, disposal id
		// otherwise.
		if (StockExchangeUtils.isForeignExchangesEnabled())
		{
			rootPane.add(exchangeRateLabel);
			panelSpringLayout.putConstraint("North", exchangeRateLabel, componentSpacing, "South", validUntilLabel);
			panelSpringLayout.putConstraint("West", exchangeRateLabel, 0, "West", validUntilLabel);
			rootPane.add(exchangeRateField);
			panelSpringLayout.putConstraint("VerticalCenter", exchangeRateField, 0, "VerticalCenter",
				exchangeRateLabel);
			panelSpringLayout.putConstraint("West", exchangeRateField, 0, "West", validUntilField);
			panelSpringLayout.putConstraint("East", exchangeRateField, 0, "East", validUntilField);

			rootPane.add(messageArea);
			panelSpringLayout.putConstraint("North", messageArea, componentSpacing, "South", exchangeLabel);
			panelSpringLayout.putConstraint("West", messageArea, 0, "West", exchangeLabel);
		}
		else
		{
			rootPane.add(messageArea);
			panelSpringLayout.putConstraint("North", messageArea, componentSpacing, "South", disposalIdLabel);
			panelSpringLayout.putConstraint("West", messageArea, 0, "West", disposalIdLabel);
		}
	}

	/**
	 * Builds the three-column arrangement at 750 × (layoutHeight3 + the message height measured at
	 * 750 px); the constructor calls it, so this is the starting arrangement. First column:
	 * notification id, amount, valid until, portfolio. Second: limit, order id, session date,
	 * exchange. Third: offer type, quantity, disposal id, plus exchange rate with foreign
	 * exchanges.
	 */
	@Override
	public void updatePanel(JPanel rootPane)
	{
		int componentSpacing = 8;

		resizeMessageArea(750);
		rootPane.setPreferredSize(new Dimension(750, layoutHeight3 + messageArea.getPreferredSize().height));

		SpringLayout panelSpringLayout = new SpringLayout();
		rootPane.setLayout(panelSpringLayout);

		//Pierwsza kolumna
		rootPane.add(notificationIdLabel);
		panelSpringLayout.putConstraint("North", notificationIdLabel, componentSpacing, "North", rootPane);
		panelSpringLayout.putConstraint("West", notificationIdLabel, 5, "West", rootPane);
		rootPane.add(notificationId);
		panelSpringLayout.putConstraint("VerticalCenter", notificationId, 0, "VerticalCenter", notificationIdLabel);
		// Here the first column's fields start at 110 px instead of 150, keeping the same 140 px
		// width so that three columns fit.
		panelSpringLayout.putConstraint("West", notificationId, 110, "West", rootPane);
		panelSpringLayout.putConstraint("East", notificationId, 250, "West", rootPane);

		rootPane.add(amountLabel);
		panelSpringLayout.putConstraint("North", amountLabel, componentSpacing, "South", notificationIdLabel);
		panelSpringLayout.putConstraint("West", amountLabel, 0, "West", notificationIdLabel);
		rootPane.add(amountField);
		panelSpringLayout.putConstraint("VerticalCenter", amountField, 0, "VerticalCenter", amountLabel);
		panelSpringLayout.putConstraint("West", amountField, 0, "West", notificationId);
		panelSpringLayout.putConstraint("East", amountField, 0, "East", notificationId);

		rootPane.add(validUntilLabel);
		panelSpringLayout.putConstraint("North", validUntilLabel, componentSpacing, "South", amountLabel);
		panelSpringLayout.putConstraint("West", validUntilLabel, 0, "West", amountLabel);
		rootPane.add(validUntilField);
		panelSpringLayout.putConstraint("VerticalCenter", validUntilField, 0, "VerticalCenter", validUntilLabel);
		panelSpringLayout.putConstraint("West", validUntilField, 0, "West", amountField);
		panelSpringLayout.putConstraint("East", validUntilField, 0, "East", amountField);

		this.add(portfolioLabel);
		panelSpringLayout.putConstraint("North", portfolioLabel, componentSpacing, "South", validUntilLabel);
		panelSpringLayout.putConstraint("West", portfolioLabel, 0, "West", validUntilLabel);
		this.add(portfolioField);
		panelSpringLayout.putConstraint("VerticalCenter", portfolioField, 0, "VerticalCenter", portfolioLabel);
		panelSpringLayout.putConstraint("West", portfolioField, 0, "West", validUntilField);
		panelSpringLayout.putConstraint("East", portfolioField, 0, "East", validUntilField);

		//Druga kolumna
		rootPane.add(limitLabel);
		panelSpringLayout.putConstraint("VerticalCenter", limitLabel, 0, "VerticalCenter", notificationIdLabel);
		panelSpringLayout.putConstraint("West", limitLabel, 20, "East", notificationId);
		rootPane.add(limitField);
		panelSpringLayout.putConstraint("VerticalCenter", limitField, 0, "VerticalCenter", limitLabel);
		// Unlike the two-column arrangement, limitField is offset from the label's west edge, so
		// the second column's fields sit at a fixed 95 to 235 px from the label's start, whatever
		// suffix fillFields puts on the limit label.
		panelSpringLayout.putConstraint("West", limitField, 95, "West", limitLabel);
		panelSpringLayout.putConstraint("East", limitField, 235, "West", limitLabel);

		rootPane.add(orderIdLabel);
		panelSpringLayout.putConstraint("North", orderIdLabel, componentSpacing, "South", limitLabel);
		panelSpringLayout.putConstraint("West", orderIdLabel, 0, "West", limitLabel);
		rootPane.add(orderIdField);
		panelSpringLayout.putConstraint("VerticalCenter", orderIdField, 0, "VerticalCenter", orderIdLabel);
		panelSpringLayout.putConstraint("West", orderIdField, 0, "West", limitField);
		panelSpringLayout.putConstraint("East", orderIdField, 0, "East", limitField);

		rootPane.add(sessionDateLabel);
		panelSpringLayout.putConstraint("North", sessionDateLabel, componentSpacing, "South", orderIdLabel);
		panelSpringLayout.putConstraint("West", sessionDateLabel, 0, "West", orderIdLabel);
		rootPane.add(sessionDateField);
		panelSpringLayout.putConstraint("VerticalCenter", sessionDateField, 0, "VerticalCenter", sessionDateLabel);
		panelSpringLayout.putConstraint("West", sessionDateField, 0, "West", orderIdField);
		panelSpringLayout.putConstraint("East", sessionDateField, 0, "East", orderIdField);

		// In this layout the exchange row is always added. Only the exchange rate row depends on
		// StockExchangeUtils.isForeignExchangesEnabled().
		rootPane.add(exchangeLabel);
		panelSpringLayout.putConstraint("North", exchangeLabel, componentSpacing, "South", sessionDateLabel);
		panelSpringLayout.putConstraint("West", exchangeLabel, 0, "West", sessionDateLabel);
		rootPane.add(exchangeField);
		panelSpringLayout.putConstraint("VerticalCenter", exchangeField, 0, "VerticalCenter", exchangeLabel);
		panelSpringLayout.putConstraint("West", exchangeField, 0, "West", sessionDateField);
		panelSpringLayout.putConstraint("East", exchangeField, 0, "East", sessionDateField);

		//Trzecia kolumna
		rootPane.add(offerTypeLabel);
		// The third column starts level with the first row, 20 px past limitField's east edge, and
		// its fields span 60 to 200 px past offerTypeLabel's east edge.
		panelSpringLayout.putConstraint("VerticalCenter", offerTypeLabel, 0, "VerticalCenter", limitLabel);
		panelSpringLayout.putConstraint("West", offerTypeLabel, 20, "East", limitField);
		rootPane.add(offerTypeField);
		panelSpringLayout.putConstraint("VerticalCenter", offerTypeField, 0, "VerticalCenter", offerTypeLabel);
		panelSpringLayout.putConstraint("West", offerTypeField, 60, "East", offerTypeLabel);
		panelSpringLayout.putConstraint("East", offerTypeField, 200, "East", offerTypeLabel);

		rootPane.add(quantityLabel);
		panelSpringLayout.putConstraint("North", quantityLabel, componentSpacing, "South", offerTypeLabel);
		panelSpringLayout.putConstraint("West", quantityLabel, 0, "West", offerTypeLabel);
		rootPane.add(quantityField);
		panelSpringLayout.putConstraint("VerticalCenter", quantityField, 0, "VerticalCenter", quantityLabel);
		panelSpringLayout.putConstraint("West", quantityField, 0, "West", offerTypeField);
		panelSpringLayout.putConstraint("East", quantityField, 0, "East", offerTypeField);

		rootPane.add(disposalIdLabel);
		panelSpringLayout.putConstraint("North", disposalIdLabel, componentSpacing, "South", quantityLabel);
		panelSpringLayout.putConstraint("West", disposalIdLabel, 0, "West", quantityLabel);
		rootPane.add(disposalIdField);
		panelSpringLayout.putConstraint("VerticalCenter", disposalIdField, 0, "VerticalCenter", disposalIdLabel);
		panelSpringLayout.putConstraint("West", disposalIdField, 0, "West", quantityField);
		panelSpringLayout.putConstraint("East", disposalIdField, 0, "East", quantityField);

		if (StockExchangeUtils.isForeignExchangesEnabled())
		{
			rootPane.add(exchangeRateLabel);
			panelSpringLayout.putConstraint("North", exchangeRateLabel, componentSpacing, "South", disposalIdLabel);
			panelSpringLayout.putConstraint("West", exchangeRateLabel, 0, "West", disposalIdLabel);
			rootPane.add(exchangeRateField);
			panelSpringLayout.putConstraint("VerticalCenter", exchangeRateField, 0, "VerticalCenter",
				exchangeRateLabel);
			panelSpringLayout.putConstraint("West", exchangeRateField, 0, "West", disposalIdField);
			panelSpringLayout.putConstraint("East", exchangeRateField, 0, "East", disposalIdField);
		}

		// The message area always goes below the first column's last row, portfolio, whatever the
		// foreign-exchange setting.
		rootPane.add(messageArea);
		panelSpringLayout.putConstraint("North", messageArea, componentSpacing, "South", portfolioLabel);
		panelSpringLayout.putConstraint("West", messageArea, 0, "West", portfolioLabel);
	}

	/**
	 * Puts this panel's size for each arrangement into the given map keyed by LayoutType,
	 * replacing any earlier entries: 200 × 250 for one column, 610 × 160 for two and 750 × 110 for
	 * three. These values are independent of the preferred sizes the arrangement methods set, and
	 * they include no message height.
	 */
	@Override
	public void setLayouts(TreeMap layoutMap)
	{
		final int w1 = 200;
		final int h1 = 250;
		final int w2 = 610;
		final int h2 = 160;
		final int w3 = 750;
		final int h3 = 110;

		layoutMap.put(LayoutType.LAYOUT_1_KOL, new Dimension(w1, h1));
		layoutMap.put(LayoutType.LAYOUT_2_KOL, new Dimension(w2, h2));
		layoutMap.put(LayoutType.LAYOUT_3_KOL, new Dimension(w3, h3));
	}

	@Override
	public boolean isLayoutFixed()
	{
		return false;
	}

	/**
	 * data must be an OrderNotification; any other type throws ClassCastException, and null passes
	 * the cast but fails inside fillFields.
	 */
	@Override
	public void onSelect(Object data)
	{
		fillFields((OrderNotification) data);
	}

}
