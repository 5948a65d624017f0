/*
 * Non-resizable, decorated window that shows an animated loading icon beside a localized waiting
 * message. It is sized to its contents with pack and then centered on the screen, and closing it
 * disposes only this frame; main opens it on its own.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;

public class WaitForDataOrExitFrameLite extends JFrame
{

	public WaitForDataOrExitFrameLite()
	{
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setUndecorated(false);    			
		getContentPane().setLayout(new BorderLayout( ));
		JPanel content = new JPanel(new BorderLayout( ));
		content.setBorder(new EmptyBorder(4,4,4,4));
		
		JPanel initPanel = new JPanel();
		
		ImageIcon icon = IconCache.getInstance().getIcon("/icons/large-loading.gif");
		JLabel iconHost = new JLabel();
		iconHost.setIcon(icon);
		// Making the label the icon's image observer lets each frame of the animated image repaint
		// it.
		icon.setImageObserver(iconHost);
		final JLabel info = new JLabel(I18n.getMessage("WaitForDataOrExitFrameLite.info"));
		initPanel.add(iconHost);
		initPanel.add(info);
		content.add(initPanel, BorderLayout.CENTER);
		getContentPane().add(content, BorderLayout.CENTER);
		setResizable(false);
		
		// pack must run before getSize, or the centering would use the frame's unpacked size.
		pack();
		
		Dimension winSize = getSize();
		Dimension phst = Toolkit.getDefaultToolkit().getScreenSize();
		// Example: a 300x100 window on a 1920x1080 screen is placed at (810, 490).
		setLocation((phst.width - winSize.width)/2, (phst.height - winSize.height)/2);
	}
	
	public static void main(String[] args)
	{
		(new WaitForDataOrExitFrameLite()).setVisible(true);
	}
}
