/*
 * Shows one market message: a header with instrument name, type and date, buy and sell buttons,
 * and a read-only HTML pane for the body. showMessage fills the header from the header DTO and
 * builds the body HTML from the full DTO. While building it, it unescapes markup, points relative
 * image and file links at the server base URL with the access token, and appends attachment links.
 * updateButtons separately enables trading only for messages tied to an instrument. The style
 * sheet taken from the editor kit is kept so callers can add rules to it.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatAttachmentDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.OrderButtonType;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.LinkUtils;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

public class KomZRynkuMessageReader extends AbstractFormPanel {

	private static final Logf logger = new Logf(KomZRynkuMessageReader.class);

	private JLabel nameLabel;
	private JLabel typeLabel;
	private JLabel dateLabel;

	private JEditorPane contentPane;

	private JButton buyButton;
	private JButton sellButton;

	private StyleSheet styleSheet;

	public KomZRynkuMessageReader() {
		initComponents();
	}

	private void initComponents() {
		// Each label holds a single space instead of empty text so it keeps a text-line height and
		// the header rows do not collapse before a message is shown; showMessage keeps a leading
		// space for the same reason.
		nameLabel = new JLabel(" ");
		typeLabel = new JLabel(" ");
		dateLabel = new JLabel(" ");

		contentPane = new JEditorPane();
		contentPane.setContentType("text/html"); //$NON-NLS-1$
		contentPane.setEditable(false);
		HTMLEditorKit kit = new HTMLEditorKit();
		styleSheet = kit.getStyleSheet();
		// Gives p elements zero vertical margins, a 1% line height and hidden visibility in every
		// message body rendered here.
		styleSheet.addRule("p {margin-top: 0px; margin-bottom: 0px; line-height: 1%; visibility:hidden;}");
		contentPane.setEditorKit(kit);
		// The document comes from the kit, so it is an HTML document that uses the kit's style
		// sheet with the rule added above.
		Document doc = kit.createDefaultDocument();
		contentPane.setDocument(doc);

		
		Color buyColor = ViewHelper.getBuyColor();
		buyButton = createActionButton(I18n.getMessage("KomZRynkuPanelCzytnikKomunikatu.kup"), OrderButtonType.ZLECENIE_KUPNA_30_16.getText(), buyColor); //$NON-NLS-1$

		Color sellColor = ViewHelper.getSellColor();
		sellButton = createActionButton(I18n.getMessage("KomZRynkuPanelCzytnikKomunikatu.sprzedaj"), "zlecenieSprzedazy_30x16.png", sellColor); //$NON-NLS-1$ //$NON-NLS-2$

		layoutPanel(this);
	}

	private JButton createActionButton(String label, String icon, Color fontColor) {
	JButton button = new JButton(label, ViewHelper.loadIcon(icon));
	button.setHorizontalAlignment(SwingConstants.LEFT);
	button.setForeground(fontColor);
	
        // 150x26 is only the preferred size; in the header the SpringLayout edge constraints make
        // each button 120 pixels wide.
        Dimension dimension = new Dimension(150, 26);
        button.setSize(dimension);
        button.setPreferredSize(dimension);
		return button;	
}

	private void layoutPanel(KomZRynkuMessageReader messageReader) {
		JPanel headerPanel;
		messageReader.setLayout(new BorderLayout());

		// The header takes the north region at its fixed preferred height, and the scrolled body
		// fills all the remaining space.
		headerPanel = createHeaderPanel();
		headerPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		messageReader.add(headerPanel, BorderLayout.NORTH);

		JScrollPane scrollPane = new JScrollPane(contentPane);
		scrollPane.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		messageReader.add(scrollPane, BorderLayout.CENTER);
	}

	private JPanel createHeaderPanel() {
		JPanel panel = new JPanel();
		// Preferred and minimum are both 320x80, so the BorderLayout north region always reserves
		// 80 pixels for the three label rows.
		panel.setPreferredSize(new Dimension(320, 80));
		panel.setMinimumSize(panel.getPreferredSize());

		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);

		panel.add(nameLabel);
		// The name label sits 10 pixels down and 5 in; type and date stack below it, each
		// separated by the gap value and aligned on the same left edge.
		layout.putConstraint(SpringLayout.NORTH, nameLabel, 10, SpringLayout.NORTH, panel);
		layout.putConstraint(SpringLayout.WEST, nameLabel, 5, SpringLayout.WEST, panel);
		gap = 10;
		panel.add(typeLabel);
		layout.putConstraint(SpringLayout.NORTH, typeLabel, gap, SpringLayout.SOUTH, nameLabel);
		layout.putConstraint(SpringLayout.WEST, typeLabel, 0, SpringLayout.WEST, nameLabel);
		panel.add(dateLabel);
		layout.putConstraint(SpringLayout.NORTH, dateLabel, gap, SpringLayout.SOUTH, typeLabel);
		layout.putConstraint(SpringLayout.WEST, dateLabel, 0, SpringLayout.WEST, typeLabel);

		panel.add(buyButton);
		// The buy button's right edge is 5 pixels from the panel edge and its left edge 125,
		// giving 120 pixels, centred on the name row; sell copies both edges and is centred on the
		// type row, so the two line up as a column.
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, buyButton, 0, SpringLayout.VERTICAL_CENTER, nameLabel);
		layout.putConstraint(SpringLayout.EAST, buyButton, -5, SpringLayout.EAST, panel);
		layout.putConstraint(SpringLayout.WEST, buyButton, -125, SpringLayout.EAST, panel);
		panel.add(sellButton);
		layout.putConstraint(SpringLayout.VERTICAL_CENTER, sellButton, 0, SpringLayout.VERTICAL_CENTER, typeLabel);
		layout.putConstraint(SpringLayout.EAST, sellButton, 0, SpringLayout.EAST, buyButton);
		layout.putConstraint(SpringLayout.WEST, sellButton, 0, SpringLayout.WEST, buyButton);

		return panel;
	}

	public JEditorPane getContentPane() {
		return contentPane;
	}
	
	public JButton getBuyButton() {
		return buyButton;
	}
	public JButton getSellButton() {
		return sellButton;
	}

	public void showMessage(InfoKomunikatHeaderDTO message, InfoKomunikatDTO messageDTO) {
		// A null header resets the three labels to a single space instead of leaving the previous
		// message's values.
		if (message != null) {
			dateLabel.setText(" " + DateUtils2.formatDateTime(message.getDataKomunikatu()));
			nameLabel.setText(" " + UtStringHelper.nullToEmpty(message.getWalorNazwa()));
			typeLabel.setText(" " + typeText(message.getTypKomunikatu()));
		} else {
			dateLabel.setText(" ");
			nameLabel.setText(" ");
			typeLabel.setText(" ");
		}
		String text = "";
		// A null message DTO leaves text empty, so the pane is cleared.
		if (messageDTO != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("<HTML>");
			sb.append("<h1>").append(message.getNaglowek()).append("</H1>");
			// For bodies with an embedded video, a plain link built from the last object tag's
			// data URL is added after the body.
			if (messageDTO.getTresc().contains("<div class=\"youtube\">")) {
				String tresc = messageDTO.getTresc();
				sb.append(tresc);
				// The offset 14 is the length of "<object data=" (13) plus the opening quote, so
				// from points at the URL's first character, and to stops at the first "&amp;"
				// after it; for data="…/v/abc&amp;…" the substring is "…/v/abc", which becomes
				// "…/watch?v=abc".
				int from = tresc.lastIndexOf("<object data=") + 14;
				int to = tresc.indexOf("&amp;", from);
				sb.append("<a href=\"");
				sb.append(tresc.substring(from, to).replace("v/", "watch?v="));
				sb.append("\">").append("Link do filmu").append("</a>");
			} else {
				sb.append(messageDTO.getTresc());
			}
			sb.append("<HTML>");
			
			// Unescaping &lt; and &gt; before rewriting links turns escaped markup into live tags,
			// so links inside it are rewritten too; empty <P></P> pairs become newlines, and the
			// XML declaration is dropped so it does not render as text.
			String messageText = rewriteImageLinks(
					sb.toString().replace("<P></P>", "\n").replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "").replace("&lt;", "<").replace("&gt;", ">"),
					AppProperties.getWithDefault("EpmPlusUrl", "http://localhost:7001/epmplus/"), messageDTO.getToken());
			
			// Attachment links go after the whole body, so they follow any video link as well.
			text = messageText + buildAttachmentsHtml(messageDTO);
			// the access token is masked so it does not end up in the log
			String token = messageDTO.getToken();
			logger.debug("==Komunikat-start==");
			logger.debug("text=\n" + (token == null || token.isEmpty() ? text : text.replace(token, "***")));
			logger.debug("==Komunikat-end==");
		}
		contentPane.setText(text);
		// Setting the caret to 0 brings the view back to the top of the new message instead of
		// keeping the previous scroll position.
		contentPane.setCaretPosition(0);
	}

	/**
	 * Groups message types under three labels: company reports (EBI, ESPI and their DEPESZA
	 * variants), dispatches (DEPESZA_NEWS) and news (both KOMUNIKAT_BIURA types). Null yields an
	 * empty string; any other type logs a warning and shows the raw enum name.
	 */
	private String typeText(TypKomunikatuRynkowegoEnum kType) {
		String retVal = "";
		if (kType != null) {
			switch (kType) {
				case EBI:
				case ESPI:
				case DEPESZA_EBI:
				case DEPESZA_ESPI:
					retVal = I18n.getMessage("KomZRynkuPanelCzytnikKomunikatu.komunikatZeSpolki");
					break;
				case DEPESZA_NEWS:
					retVal = I18n.getMessage("KomZRynkuPanelCzytnikKomunikatu.depesza");
					break;
				case KOMUNIKAT_BIURA_NEWS:
				case KOMUNIKAT_BIURA:
					retVal = I18n.getMessage("KomZRynkuPanelCzytnikKomunikatu.news");
					break;
				default:
					logger.warn("Nieobsluzony typ komunikatu: " + kType);
					retVal = kType.name();
			}
		}
		return retVal;
	}

	/**
	 * Both buttons are enabled only when a header exists and names an instrument; a null header or
	 * a blank name disables both.
	 */
	public void updateButtons(InfoKomunikatHeaderDTO message) {
		boolean showBuyButton = false;
		boolean showSellButton = false;
		if (message != null) {
			if (!UtStringHelper.isBlank(message.getWalorNazwa())) {
				showBuyButton = true;
				showSellButton = true;
			}
		}
		buyButton.setEnabled(showBuyButton);
		sellButton.setEnabled(showSellButton);
	}
	
	/**
	 * For example, src="getFile?src=a.png" becomes
	 * src="<base>httpDispatcher/epmProfessional/image?token=<token>&fileName=a.png", so images are
	 * fetched with the token, while href="getFile?src=…" only gets the base prefix. The base is
	 * concatenated directly, so it must end with a slash.
	 */
	private String rewriteImageLinks(String text, String baseUrl, String token) {
		return text
			.replace("src=\"getFile?src=", "src=\"" + baseUrl + "httpDispatcher/epmProfessional/image?token=" + token + "&fileName=")
	        .replace("href=\"getFile?src=", "href=\"" + baseUrl + "getFile?src=");
	}
	
	/**
	 * Joins one link per attachment, with <br/> only between links. The label is the description,
	 * or the file name when the description is null or empty. Each link also gets the attachment
	 * server URL from the application parameters, the message id, its formatted date and its type
	 * name. The result is an empty string when the list is null or empty.
	 */
	private String buildAttachmentsHtml(InfoKomunikatDTO messageDTO) {
	     String attachmentsHtml = "";
	     if (messageDTO.getZalaczniki() != null) {
	           for (InfoKomunikatAttachmentDTO attr : messageDTO.getZalaczniki()) {
	                  attachmentsHtml+=(!"".equals(attachmentsHtml)?"<br/>":"")+LinkUtils.buildAttachmentLink(attr.getDescription()==null||attr.getDescription().isEmpty()?attr.getFileName():attr.getDescription(), WindowManager.getInstance().
	        				   getContext().getContext().
	        				   getSystemContext().
	        				   getParametryAplikacji().
	        				   getSerwisyInformacyjneSerwerZalacznikowUrl(), attr.getFileName(), String.valueOf(messageDTO.getKomunikatId()),
		   	     DateUtils2.formatDate(messageDTO.getDataKomunikatu()), messageDTO.getTypKomunikatu().name());
	          }
	    }
	        return attachmentsHtml;
	}
	public StyleSheet getStyleSheet() {
		return styleSheet;
	}
}
