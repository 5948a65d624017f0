package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

/**
 * Lays out the same order entry form in two halves. Left labels sit at labelStart, left inputs at
 * centerOffset, and right-half labels at halfDist from the panel's left edge.
 */
public class WideFormLayout {

	/**
	 * Rebuilds the panel from scratch on every call. The separator and the button bar are new
	 * objects each time.
	 */
	public static void applyLayout(OrderEntryView view)
	{		
		// Without this, the separator and button bar from an earlier call would stay on the panel
		// beside the new ones.
		view.getPanel().removeAll();
		
		// Offsets are measured from the panel's left edge: labels at 5, first inputs at 100,
		// right-half labels at 250. In the advanced section, halfPrice + 55 = 365 is the right
		// input column.
		int labelStart = 5;
		int centerOffset = 100;
		int halfDist = 250;
		int halfPrice = 310;
		int titleField = 90;  
		int fullField = 110;
		int normalSpace = 10;
		int tripleSpace = 13;
		
		boolean foreignExchangesEnabled = StockExchangeUtils.isForeignExchangesEnabled();
		
		SpringLayout layout = new SpringLayout();
		view.getPanel().setLayout(layout);
		
		// Visibility is read only at call time. A later toggle keeps this height until the layout
		// is applied again.
		if (view.getAdvancedPanel().isVisible()) {
			view.getPanel().setPreferredSize(new Dimension(570, 275));					
		} else {
			view.getPanel().setPreferredSize(new Dimension(570, 160));
		}
		
		// The account combo shows only when foreign exchanges are enabled.
		view.getAccountCombo().setVisible(foreignExchangesEnabled);
		
		view.getPanel().add(view.getOfferLabel());
		layout.putConstraint("North", view.getOfferLabel(), 5, "North", view.getPanel());
		layout.putConstraint("West", view.getOfferLabel(), labelStart, "West", view.getPanel());
		
		view.getPanel().add(view.getBuyRadio());
		layout.putConstraint("VerticalCenter", view.getBuyRadio(), 0, "VerticalCenter", view.getOfferLabel());
		layout.putConstraint("West", view.getBuyRadio(), centerOffset, "West", view.getPanel());
		
		view.getPanel().add(view.getWalletLabel());
		layout.putConstraint("VerticalCenter", view.getWalletLabel(), 0, "VerticalCenter", view.getOfferLabel());
		layout.putConstraint("West", view.getWalletLabel(), 10, "East", view.getBuyRadio());
		
		view.getPanel().add(view.getAccountLabel());
		// Shares the first row with the offer label, at the start of the right half.
		layout.putConstraint("North", view.getAccountLabel(), 0, "North", view.getOfferLabel());
		layout.putConstraint("West", view.getAccountLabel(), halfDist, "West", view.getPanel());
		
		view.getPanel().add(view.getAccountCombo());
		layout.putConstraint("VerticalCenter", view.getAccountCombo(), 0, "VerticalCenter", view.getAccountLabel());
		layout.putConstraint("West", view.getAccountCombo(), 5, "East", view.getAccountLabel());
		// East is tied to the combo's own West, so it is a fixed fullField - 30 = 80 px wide.
		layout.putConstraint("East", view.getAccountCombo(), fullField - 30, "West", view.getAccountCombo());
		
		view.getPanel().add(view.getWalletCombo());
		layout.putConstraint("VerticalCenter", view.getWalletCombo(), 0, "VerticalCenter", view.getAccountLabel());
		
		// With the account combo shown, the wallet combo follows it 5 px to the right. Otherwise
		// it starts 120 px from the account label's left edge, at x = 370.
		if (foreignExchangesEnabled) {				
			layout.putConstraint("West", view.getWalletCombo(), 5, "East", view.getAccountCombo());
		} else {
			layout.putConstraint("West", view.getWalletCombo(), 120, "West", view.getAccountLabel());
		}	
		
		view.getPanel().add(view.getWalletLabel2());		
		layout.putConstraint("North", view.getWalletLabel2(), 0, "North", view.getWalletCombo());
		layout.putConstraint("West", view.getWalletLabel2(), 1, "East", view.getWalletCombo());
		// Both labels are measured from the wallet combo's right edge. The second wallet label
		// spans +1 to +150 (titleField + fullField - 50) and the minimal label spans +150 to +190,
		// so they sit side by side.
		layout.putConstraint("East", view.getWalletLabel2(), titleField + fullField - 50, "East", view.getWalletCombo());
		
		view.getPanel().add(view.getMinimalLabel2());		
		layout.putConstraint("North", view.getMinimalLabel2(), 0, "North", view.getWalletCombo());
		layout.putConstraint("West", view.getMinimalLabel2(), titleField + fullField - 50, "East", view.getWalletCombo());        
		layout.putConstraint("East", view.getMinimalLabel2(), titleField + fullField - 10, "East", view.getWalletCombo());		
		
		view.getPanel().add(view.getContentPanel());
		// The second row is measured from the account label, which shares the first row with the
		// offer label.
		layout.putConstraint("North", view.getContentPanel(), normalSpace, "South", view.getAccountLabel());
		layout.putConstraint("West", view.getContentPanel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getOfferField());
		layout.putConstraint("VerticalCenter", view.getOfferField(), 0, "VerticalCenter", view.getContentPanel());
		layout.putConstraint("West", view.getOfferField(), 0, "West", view.getBuyRadio());
		// Ends 10 px short of the wallet label's right edge, so its width follows the buy radio
		// and the wallet label text.
		layout.putConstraint("East", view.getOfferField(), - normalSpace, "East", view.getWalletLabel());
        
		view.getPanel().add(view.getOnSessionLabel2());
		layout.putConstraint("VerticalCenter", view.getOnSessionLabel2(), 0, "VerticalCenter", view.getContentPanel());
		layout.putConstraint("West", view.getOnSessionLabel2(), 5, "East", view.getOfferField());

		view.getPanel().add(view.getAdvancedHiddenPanel());
		// This is the right half of the second row. The session field spans from the wallet
		// combo's left edge to the second wallet label's right edge.
		layout.putConstraint("North", view.getAdvancedHiddenPanel(), 0, "North", view.getContentPanel());
		layout.putConstraint("West", view.getAdvancedHiddenPanel(), 0, "West", view.getAccountLabel());
		
		view.getPanel().add(view.getSessionField());
		layout.putConstraint("VerticalCenter", view.getSessionField(), 0, "VerticalCenter", view.getAdvancedHiddenPanel());
		layout.putConstraint("West", view.getSessionField(), 0, "West", view.getWalletCombo());
		layout.putConstraint("East", view.getSessionField(), 0, "East", view.getWalletLabel2());
		
		view.getPanel().add(view.getValidityLabel());
		layout.putConstraint("North", view.getValidityLabel(), normalSpace, "South", view.getAdvancedHiddenPanel());
		layout.putConstraint("West", view.getValidityLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getValidityCombo());
		layout.putConstraint("VerticalCenter", view.getValidityCombo(), 0, "VerticalCenter", view.getValidityLabel());
		layout.putConstraint("West", view.getValidityCombo(), 0, "West", view.getBuyRadio());
		// Fixed fullField = 110 px wide from the buy radio's left edge.
		layout.putConstraint("East", view.getValidityCombo(), fullField, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getExtraLabel());
		layout.putConstraint("North", view.getExtraLabel(), 0, "North", view.getValidityLabel());
		layout.putConstraint("West", view.getExtraLabel(), 0, "West", view.getAccountLabel());
		
		view.getPanel().add(view.getExtraField());
		layout.putConstraint("VerticalCenter", view.getExtraField(), 0, "VerticalCenter", view.getExtraLabel());
		layout.putConstraint("West", view.getExtraField(), 0, "West", view.getSessionField());
		// Copies the session field's edges so the right-half inputs line up.
		layout.putConstraint("East", view.getExtraField(), 0, "East", view.getSessionField());
		
		view.getPanel().add(view.getAdvancedLinkPanel());
		// There is no West constraint here or on the up label, so both stay at x = 0. tripleSpace
		// gives a 13 px gap.
		layout.putConstraint("North", view.getAdvancedLinkPanel(), tripleSpace, "South", view.getExtraLabel());
		
		view.getPanel().add(view.getAdvancedUpLabel());
		layout.putConstraint("North", view.getAdvancedUpLabel(), normalSpace, "South", view.getAdvancedLinkPanel());
		
		JSeparator sep = new JSeparator();
		view.getPanel().add(sep);
		// Placing the separator 35 px under the link panel leaves room for the up label, which
		// sits 10 px under it.
		layout.putConstraint("North", sep, 35, "South", view.getAdvancedLinkPanel());
		layout.putConstraint("West", sep, 2, "West", view.getPanel());
		layout.putConstraint("East", sep, - 2, "East", view.getPanel());
		
		view.getAdvancedPanel().removeAll();
		SpringLayout layout2 = new SpringLayout();
		view.getAdvancedPanel().setPreferredSize(new Dimension(500, 200));		
		view.getAdvancedPanel().setLayout(layout2);
		view.getPanel().add(view.getAdvancedPanel());
		// North and South together fix the advanced block at 120 - 10 = 110 px tall, stretched to
		// the panel width.
		layout.putConstraint("North", view.getAdvancedPanel(), normalSpace, "South", sep);
		layout.putConstraint("South", view.getAdvancedPanel(), 120, "South", sep);
		layout.putConstraint("East", view.getAdvancedPanel(), 0, "East", view.getPanel());
		layout.putConstraint("West", view.getAdvancedPanel(), 0, "West", view.getPanel());
		
		view.getAdvancedPanel().add(view.getQuantityLabel());
		layout2.putConstraint("North", view.getQuantityLabel(), 5, "North", view.getAdvancedPanel());
		layout2.putConstraint("West", view.getQuantityLabel(), labelStart, "West", view.getAdvancedPanel());
		
		view.getAdvancedPanel().add(view.getSecondWalorCombo2());
		layout2.putConstraint("VerticalCenter", view.getSecondWalorCombo2(), 0, "VerticalCenter", view.getQuantityLabel());
		layout2.putConstraint("West", view.getSecondWalorCombo2(), 100, "West", view.getAdvancedPanel());
		
		view.getAdvancedPanel().add(view.getToLabel());
		layout2.putConstraint("North", view.getToLabel(), 0, "North", view.getQuantityLabel());
		// The "to" label shares the quantity row in the right half (x = 250). The price field sits
		// at x = 365.
		layout2.putConstraint("West", view.getToLabel(), halfDist, "West", view.getAdvancedPanel());
		
		view.getAdvancedPanel().add(view.getPriceField());
		layout2.putConstraint("VerticalCenter", view.getPriceField(), 0, "VerticalCenter", view.getToLabel());
		layout2.putConstraint("West", view.getPriceField(), halfPrice + 55, "West", view.getAdvancedPanel());
		
		view.getAdvancedPanel().add(view.getValidityField());
		layout2.putConstraint("North", view.getValidityField(), 6, "South", view.getToLabel());
		layout2.putConstraint("West", view.getValidityField(), 0, "West", view.getPriceField());
		
		view.getAdvancedPanel().add(view.getLimitLabel2());
		// 40 px below the "to" label clears the validity field, which is stacked 6 px under that
		// label.
		layout2.putConstraint("North", view.getLimitLabel2(), 40, "South", view.getToLabel());
		layout2.putConstraint("West", view.getLimitLabel2(), 0, "West", view.getQuantityLabel());
		
		view.getAdvancedPanel().add(view.getFillLabel2());
		layout2.putConstraint("VerticalCenter", view.getFillLabel2(), 0, "VerticalCenter", view.getLimitLabel2());
		layout2.putConstraint("West", view.getFillLabel2(), 0, "West", view.getSecondWalorCombo2());
		// fullField - 5 = 105 px wide. The offer label below copies both of these edges.
		layout2.putConstraint("East", view.getFillLabel2(), fullField - 5, "West", view.getSecondWalorCombo2());
		
		view.getAdvancedPanel().add(view.getLimitField());
		layout2.putConstraint("North", view.getLimitField(), 0, "North", view.getLimitLabel2());
		layout2.putConstraint("West", view.getLimitField(), 0, "West", view.getToLabel());
		
		view.getAdvancedPanel().add(view.getTriggerField());
		layout2.putConstraint("VerticalCenter", view.getTriggerField(), 0, "VerticalCenter", view.getLimitField());
		layout2.putConstraint("West", view.getTriggerField(), 0, "West", view.getPriceField());
		// 105 px wide, starting at the price field's column.
		layout2.putConstraint("East", view.getTriggerField(), fullField - 5, "West", view.getPriceField());
		
		view.getAdvancedPanel().add(view.getDisclosedLabel2());
		layout2.putConstraint("North", view.getDisclosedLabel2(), normalSpace, "South", view.getLimitField());
		layout2.putConstraint("West", view.getDisclosedLabel2(), 0, "West", view.getQuantityLabel());

		view.getAdvancedPanel().add(view.getOfferLabel2());
		layout2.putConstraint("VerticalCenter", view.getOfferLabel2(), 0, "VerticalCenter", view.getDisclosedLabel2());
		layout2.putConstraint("West", view.getOfferLabel2(), 0, "West", view.getFillLabel2());
		layout2.putConstraint("East", view.getOfferLabel2(), 0, "East", view.getFillLabel2());	
		
		view.getAdvancedPanel().add(view.getMinimalLabel());		
		// Shares the disclosed row and aligns with the limit field in the right half.
		layout2.putConstraint("North", view.getMinimalLabel(), 0, "North",  view.getDisclosedLabel2());
		layout2.putConstraint("West", view.getMinimalLabel(), 0, "West", view.getLimitField());
		
		view.getAdvancedPanel().add(view.getSecondPriceField2());	
		layout2.putConstraint("VerticalCenter", view.getSecondPriceField2(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getSecondPriceField2(), 0, "West", view.getTriggerField());
		// Fixed 48 px wide. The suffix label follows 5 px to its right.
		layout2.putConstraint("East", view.getSecondPriceField2(), 48, "West", view.getTriggerField());
		
		view.getAdvancedPanel().add(view.getSecondPriceSuffixLabel());
		layout2.putConstraint("VerticalCenter", view.getSecondPriceSuffixLabel(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getSecondPriceSuffixLabel(), 5, "East", view.getSecondPriceField2());
		
		List<JButton> leftList = new ArrayList<JButton>();
		leftList.add(view.getDetailsButton());
		leftList.add(view.getSubmitButton());

		List<JButton> rightList = new ArrayList<JButton>();
		rightList.add(view.getOkButton());

		JPanel panelPom = ViewHelper.createButtonBar(rightList, null, leftList);
		view.getPanel().add(panelPom);
		// The button bar is a 30 px strip pinned to the panel's bottom across its full width. The
		// preferred heights set above must leave room for it.
		layout.putConstraint("North", panelPom, -30, "South", view.getPanel());
		layout.putConstraint("South", panelPom, 0, "South", view.getPanel());
		layout.putConstraint("West", panelPom, 0, "West", view.getPanel());
		layout.putConstraint("East", panelPom, 0, "East", view.getPanel());	
	}
}
