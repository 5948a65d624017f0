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
 * Lays out the order entry form as one narrow column. Labels share the offer label's left edge,
 * inputs start at the buy radio's left edge (x = 100), and the advanced fields sit below a
 * separator.
 */
public class CompactFormLayout {

	/**
	 * Rebuilds the panel from scratch on every call. The view's own components are added again,
	 * but the separator and the button bar are new objects each time.
	 */
	public static void applyLayout(OrderEntryView view)
	{
		// Without this, the separator and button bar from an earlier call would stay on the panel
		// beside the new ones.
		view.getPanel().removeAll();
		
		int titleField = 90;  
		int fullField = 110;
		
		boolean foreignExchangesEnabled = StockExchangeUtils.isForeignExchangesEnabled();
		
		SpringLayout layout = new SpringLayout();
		view.getPanel().setLayout(layout);
		
		// Visibility is read only at call time, so toggling the advanced panel later keeps the old
		// height until this runs again. The 200 px difference equals the distance from the
		// separator to the bottom of the advanced block.
		if (view.getAdvancedPanel().isVisible()) {
			view.getPanel().setPreferredSize(new Dimension(280, 475));					
		} else {
			view.getPanel().setPreferredSize(new Dimension(280, 275));
		}
		
		// The account combo shows only when foreign exchanges are enabled. Otherwise the wallet
		// combo takes its row.
		view.getAccountCombo().setVisible(foreignExchangesEnabled);
		
		view.getPanel().add(view.getOfferLabel());
		layout.putConstraint("North", view.getOfferLabel(), 5, "North", view.getPanel());
		layout.putConstraint("West", view.getOfferLabel(), 5, "West", view.getPanel());
		
		view.getPanel().add(view.getBuyRadio());
		layout.putConstraint("North", view.getBuyRadio(), 0, "North", view.getOfferLabel());
		layout.putConstraint("West", view.getBuyRadio(), 100, "West", view.getPanel());
		
		view.getPanel().add(view.getWalletLabel());
		layout.putConstraint("VerticalCenter", view.getWalletLabel(), 0, "VerticalCenter", view.getOfferLabel());
		layout.putConstraint("West", view.getWalletLabel(), 10, "East", view.getBuyRadio());
		
		view.getPanel().add(view.getAccountLabel());
		layout.putConstraint("North", view.getAccountLabel(), 10, "South", view.getOfferLabel());
		layout.putConstraint("West", view.getAccountLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getAccountCombo());
		layout.putConstraint("VerticalCenter", view.getAccountCombo(), 0, "VerticalCenter", view.getAccountLabel());
		layout.putConstraint("West", view.getAccountCombo(), 0, "West", view.getBuyRadio());
		// East is pinned to the buy radio's West, so the combo is a fixed fullField + 25 = 135 px
		// wide whatever its content. The wallet combo below uses the same width.
		layout.putConstraint("East", view.getAccountCombo(), fullField + 25, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getWalletCombo());
		// With the account combo shown, the wallet combo stacks under it. Otherwise it is centred
		// on the account label row, so no empty row is left.
		if (foreignExchangesEnabled) {
			layout.putConstraint("North", view.getWalletCombo(), 0, "South", view.getAccountCombo());
		} else {
			layout.putConstraint("VerticalCenter", view.getWalletCombo(), 0, "VerticalCenter", view.getAccountLabel());
		}		
		layout.putConstraint("West", view.getWalletCombo(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getWalletCombo(), fullField + 25, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getWalletLabel2());
		layout.putConstraint("North", view.getWalletLabel2(), 0, "South", view.getWalletCombo());
		layout.putConstraint("West", view.getWalletLabel2(), 0, "West", view.getWalletCombo());
		
		view.getPanel().add(view.getMinimalLabel2());
		layout.putConstraint("North", view.getMinimalLabel2(), 0, "North", view.getWalletLabel2());
		layout.putConstraint("West", view.getMinimalLabel2(), 0, "East", view.getWalletLabel2());
		// Fixed 40 px wide, starting where the second wallet label ends.
		layout.putConstraint("East", view.getMinimalLabel2(), 40, "East", view.getWalletLabel2());		
		
		view.getPanel().add(view.getContentPanel());
		// The content row hangs off the second wallet label. Its height, and whether the wallet
		// combo stacked under the account combo, decide where every row below starts.
		layout.putConstraint("North", view.getContentPanel(), 5, "South", view.getWalletLabel2());
		layout.putConstraint("West", view.getContentPanel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getOfferField());
		layout.putConstraint("VerticalCenter", view.getOfferField(), 0, "VerticalCenter", view.getContentPanel());
		layout.putConstraint("West", view.getOfferField(), 0, "West", view.getBuyRadio());
		// 60 px wide, measured from the buy radio's left edge.
		layout.putConstraint("East", view.getOfferField(), 60, "West", view.getBuyRadio());
		
		view.getPanel().add(view.getOnSessionLabel2());
		layout.putConstraint("VerticalCenter", view.getOnSessionLabel2(), 0, "VerticalCenter", view.getContentPanel());
		layout.putConstraint("West", view.getOnSessionLabel2(), 30, "East", view.getOfferField());

		view.getPanel().add(view.getAdvancedHiddenPanel());
		layout.putConstraint("North", view.getAdvancedHiddenPanel(), 10, "South", view.getContentPanel());
		layout.putConstraint("West", view.getAdvancedHiddenPanel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getSessionField());
		layout.putConstraint("VerticalCenter", view.getSessionField(), 0, "VerticalCenter", view.getAdvancedHiddenPanel());
		layout.putConstraint("West", view.getSessionField(), 0, "West", view.getBuyRadio());
		// Right edges are chained: the session field ends with the second wallet label, the
		// validity combo with the session field, and the extra field with the validity combo.
		// Widening that label widens all three.
		layout.putConstraint("East", view.getSessionField(), 0, "East", view.getWalletLabel2());
		
		view.getPanel().add(view.getValidityLabel());
		layout.putConstraint("North", view.getValidityLabel(), 10, "South", view.getAdvancedHiddenPanel());
		layout.putConstraint("West", view.getValidityLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getValidityCombo());
		layout.putConstraint("VerticalCenter", view.getValidityCombo(), 0, "VerticalCenter", view.getValidityLabel());
		layout.putConstraint("West", view.getValidityCombo(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getValidityCombo(), 0, "East", view.getSessionField());
		
		view.getPanel().add(view.getExtraLabel());
		layout.putConstraint("North", view.getExtraLabel(), 10, "South", view.getValidityLabel());
		layout.putConstraint("West", view.getExtraLabel(), 0, "West", view.getOfferLabel());
		
		view.getPanel().add(view.getExtraField());
		layout.putConstraint("VerticalCenter", view.getExtraField(), 0, "VerticalCenter", view.getExtraLabel());
		layout.putConstraint("West", view.getExtraField(), 0, "West", view.getBuyRadio());
		layout.putConstraint("East", view.getExtraField(), 0, "East", view.getValidityCombo());
		
		view.getPanel().add(view.getAdvancedLinkPanel());
		// There is no West constraint here or on the up label, so SpringLayout keeps both at x =
		// 0.
		layout.putConstraint("North", view.getAdvancedLinkPanel(), 3, "South", view.getExtraLabel());
		
		view.getPanel().add(view.getAdvancedUpLabel());
		layout.putConstraint("North", view.getAdvancedUpLabel(), 10, "South", view.getAdvancedLinkPanel());
		
		JSeparator sep = new JSeparator();
		view.getPanel().add(sep);
		// Placing the separator 35 px under the link panel leaves room for the up label, which
		// sits 10 px under it.
		layout.putConstraint("North", sep, 35, "South", view.getAdvancedLinkPanel());
		layout.putConstraint("West", sep, 2, "West", view.getPanel());
		layout.putConstraint("East", sep, -2, "East", view.getPanel());
		
		view.getAdvancedPanel().removeAll();
		SpringLayout layout2 = new SpringLayout();
		view.getAdvancedPanel().setPreferredSize(new Dimension(300, 200));		
		view.getAdvancedPanel().setLayout(layout2);
		view.getPanel().add(view.getAdvancedPanel());
		// North and South together fix the advanced block at 200 - 10 = 190 px tall. East and West
		// stretch it to the panel width.
		layout.putConstraint("North", view.getAdvancedPanel(), 10, "South", sep);
		layout.putConstraint("South", view.getAdvancedPanel(), 200, "South", sep);
		layout.putConstraint("East", view.getAdvancedPanel(), 0, "East", view.getPanel());
		layout.putConstraint("West", view.getAdvancedPanel(), 0, "West", view.getPanel());
		
		// Offsets from here on go through the inner layout2, so they are relative to the advanced
		// panel, not the outer one.
		view.getAdvancedPanel().add(view.getQuantityLabel());
		layout2.putConstraint("North", view.getQuantityLabel(), 5, "North", view.getAdvancedPanel());
		layout2.putConstraint("West", view.getQuantityLabel(), 5, "West", view.getAdvancedPanel());
		
		view.getAdvancedPanel().add(view.getSecondWalorCombo2());
		layout2.putConstraint("VerticalCenter", view.getSecondWalorCombo2(), 0, "VerticalCenter", view.getQuantityLabel());
		layout2.putConstraint("West", view.getSecondWalorCombo2(), 100, "West", view.getAdvancedPanel());
		
		view.getAdvancedPanel().add(view.getToLabel());
		// 10 + 2 = 12 px below the quantity row.
		layout2.putConstraint("North", view.getToLabel(), 10 + 2, "South", view.getQuantityLabel());
		layout2.putConstraint("West", view.getToLabel(), 0, "West", view.getQuantityLabel());
		
		view.getAdvancedPanel().add(view.getPriceField());
		layout2.putConstraint("VerticalCenter", view.getPriceField(), 0, "VerticalCenter", view.getToLabel());
		layout2.putConstraint("West", view.getPriceField(), 0, "West", view.getSecondWalorCombo2());
		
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
		// fullField - 5 = 105 px wide. The trigger field copies both of these edges.
		layout2.putConstraint("East", view.getFillLabel2(), fullField - 5, "West", view.getSecondWalorCombo2());
		
		view.getAdvancedPanel().add(view.getLimitField());
		layout2.putConstraint("North", view.getLimitField(), 10, "South", view.getLimitLabel2());
		layout2.putConstraint("West", view.getLimitField(), 0, "West", view.getQuantityLabel());
		
		view.getAdvancedPanel().add(view.getTriggerField());
		layout2.putConstraint("VerticalCenter", view.getTriggerField(), 0, "VerticalCenter", view.getLimitField());
		layout2.putConstraint("West", view.getTriggerField(), 0, "West", view.getFillLabel2());
		layout2.putConstraint("East", view.getTriggerField(), 0, "East", view.getFillLabel2());
		
		view.getAdvancedPanel().add(view.getDisclosedLabel2());
		layout2.putConstraint("North", view.getDisclosedLabel2(), 10, "South", view.getLimitField());
		layout2.putConstraint("West", view.getDisclosedLabel2(), 0, "West", view.getQuantityLabel());

		view.getAdvancedPanel().add(view.getOfferLabel2());
		layout2.putConstraint("VerticalCenter", view.getOfferLabel2(), 0, "VerticalCenter", view.getDisclosedLabel2());
		layout2.putConstraint("West", view.getOfferLabel2(), 0, "West", view.getFillLabel2());
		// titleField + 15 = 105 px, the same width as the fill label.
		layout2.putConstraint("East", view.getOfferLabel2(), titleField + 15 , "West", view.getFillLabel2());	
		
		view.getAdvancedPanel().add(view.getMinimalLabel());
		layout2.putConstraint("North", view.getMinimalLabel(), 10, "South", view.getDisclosedLabel2());
		layout2.putConstraint("West", view.getMinimalLabel(), 0, "West",  view.getQuantityLabel());
		
		view.getAdvancedPanel().add(view.getSecondPriceField2());	
		layout2.putConstraint("VerticalCenter", view.getSecondPriceField2(), 0, "VerticalCenter", view.getMinimalLabel());
		layout2.putConstraint("West", view.getSecondPriceField2(), 0, "West", view.getOfferLabel2());
		// fullField - 62 = 48 px wide. The suffix label follows 5 px to its right.
		layout2.putConstraint("East", view.getSecondPriceField2(), fullField - 62, "West", view.getOfferLabel2());
		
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
