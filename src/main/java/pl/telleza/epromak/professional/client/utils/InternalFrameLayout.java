package pl.telleza.epromak.professional.client.utils;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.JInternalFrame;

import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Rozmieszcza wewnetrzne okna obok siebie.
 */
public class InternalFrameLayout
{
    //-------------------------------------------------        
	// STALE
	
	static Logf log = new Logf(InternalFrameLayout.class);
	
    
    //-------------------------------------------------        
	// METODY

	/**
	 * Metoda "wyrownuje" boundsy, tak aby lista ramek ulozyla sie jedna obok drugiej.
	 */
	public static void layoutFramesHorizontally(List allWindows, Rectangle parentBounds)
	{
		// Ustawiamy okna od lewej, dosuwajac kazde do poprzedniego niezminimalizowanego.
		for(int i = 0; i < allWindows.size(); i++) {
			JInternalFrame frame = (JInternalFrame)allWindows.get(i);
			
			// Minimized frames are skipped as anchors but are still repositioned themselves.
			JInternalFrame last = findLastVisibleFrame(i - 1,allWindows);
			
			Rectangle bounds = frame.getBounds();
			
			if(last != null) {
				Rectangle prevBounds = last.getBounds();
				
				double endLast = prevBounds.getLocation().getX() + prevBounds.getWidth();
				// hop is the gap to the right edge of the previous visible frame. Moving left by
				// hop and widening by hop keeps the right edge fixed. For example, if the previous
				// frame ends at 200 and this frame is at x=250 with width 100, then hop is 50,
				// giving x=200, width 150 and a right edge still at 350. A negative hop (overlap)
				// narrows the frame.
				double hop = bounds.getLocation().getX() - endLast;

				frame.setBounds(
						(int)(bounds.getLocation().getX() - hop),
						(int)bounds.getLocation().getY(),
						(int)(bounds.getWidth() + hop),
						(int)bounds.getHeight());
			} else {
				// With no visible predecessor the frame is pinned to x=0, widened by its old x,
				// and its right edge is kept.
				double hop = bounds.getLocation().getX() - 0;
				
				frame.setBounds(
						(int)(bounds.getLocation().getX() - hop),
						(int)bounds.getLocation().getY(),
						(int)(bounds.getWidth() + hop),
						(int)bounds.getHeight());
			}
			
		}

		// An empty list counts as all special, so this pass is skipped. Frames that are all
		// special keep their left-packed bounds.
		if(allFramesSpecial(allWindows) == false) {
			// Jest choc jedno okno standardowe - rozciagamy okna w prawo, od ostatniego.
			
			for(int i = allWindows.size() - 1; i >= 0; i--) {
				JInternalFrame frame = (JInternalFrame)allWindows.get(i);

				JInternalFrame neighbour = null;
				Rectangle frameBounds = frame.getBounds();
		
				// Odstep do prawej krawedzi rodzica
				Rectangle neighbourBounds = parentBounds.getBounds();
				
				// For the last frame the target is the parent's right edge. Fractions are
				// truncated by the int casts.
				double endPoint = neighbourBounds.getX() + neighbourBounds.getWidth() - (frameBounds.getX() + frameBounds.getWidth());
				if(i < allWindows.size() - 1) {
					// Odstep do nastepnego okna
					neighbour = (JInternalFrame)allWindows.get(i + 1);
					
					neighbourBounds = neighbour.getBounds();
					
					endPoint = neighbourBounds.getX() - (frameBounds.getX() + frameBounds.getWidth());
				} 

				// A negative endPoint (overlap) narrows the frame.
				if(isSpecialFrame(frame) == false) {
					// Okno standardowe rozciagamy do sasiada
					frame.setBounds(frame.getX(), (int)frameBounds.getLocation().getY(),(int)(frameBounds.getWidth() + endPoint),(int)frameBounds.getHeight());
				} else {
					// Okno specjalne rozciagamy, a potem dosuwamy do sasiada jego rzeczywista szerokoscia

					int x = frame.getX();
					int y = (int)frameBounds.getLocation().getY();
					
					int width = (int)(frameBounds.getWidth() + endPoint);
					int height = (int)frameBounds.getHeight();
					
					frame.setBounds(x,y,width,height);
					
					// The bounds are read back, and the shift below uses the width the frame
					// actually kept. If the full width was accepted, startPoint is 0 and the frame
					// does not move.
					frameBounds = frame.getBounds();
					
	    			double startPoint = neighbourBounds.getX() + neighbourBounds.getWidth() - (frameBounds.getX() + frameBounds.getWidth());
	    			if(i < allWindows.size() - 1) {
		    			startPoint = neighbourBounds.getX() - (frameBounds.getX() + frameBounds.getWidth());
	    			}
					
	    			// For the last frame, neighbourBounds is still the parent, so the frame is
	    			// pushed against the parent's right edge.
	    			frame.setBounds((int)(frame.getX() + startPoint),y,(int)(frameBounds.getWidth()), height);
				}
			}
		}
	
	}
	
	private static JInternalFrame findLastVisibleFrame(int idx,List allWindows) {
		JInternalFrame last = null;

		for(int k = idx; k >= 0; k--) {
			// Pierwszy nie zminimalizowany
			
			JInternalFrame otherFrame = (JInternalFrame)allWindows.get(k);	
			
			if(otherFrame.isIcon() == false) {
				last = otherFrame;
				
				break;
			}
		}
		
		return last;
	}
	
	
	/**
	 * Sprawdza, czy na liscie nie ma zadnego okna standardowego.
	 */
	private static boolean allFramesSpecial(List frames) {
		boolean isSpecial = true;
		
		for(Iterator it = frames.iterator(); it.hasNext();) {
			JInternalFrame frame = (JInternalFrame)it.next();
			
			if(isStandardFrame(frame) == true) {
				isSpecial = false;
				
				break;
			}
		}
		
		return isSpecial;
	}
	
	/**
	 * Ustawia pionowe polozenie i wysokosc okna tak, by nie nachodzilo
	 * na okna lezace z nim w tym samym pasie poziomym.
	 */
	public static void layoutFrameVertically(JInternalFrame myFrame,List frames,List standardFrames, Rectangle parentBounds) {
		// If myFrame is in these lists, it is skipped by the same-position test.
		Rectangle myBounds = myFrame.getBounds();
		
		// Poczatkowo caly obszar rodzica.
		int myStart = (int)parentBounds.getY();
		int mySize = (int)parentBounds.getHeight();
		
		for(int i = 0; i < frames.size(); i++) {
			JInternalFrame otherFrame = (JInternalFrame)frames.get(i);
			
			Rectangle otherBounds = otherFrame.getBounds();
			
			// Frames at the same x and y are treated as this frame and ignored.
			if(otherBounds.getX() == myBounds.getX() && otherBounds.getY() == myBounds.getY()) {
				// To samo polozenie - pomijamy
				continue;
			} else {
				boolean intersects = overlapsHorizontally(myBounds,otherBounds);
				
				// Start below the lowest overlapping frame, with the size set to the space between
				// that frame's bottom and the parent's bottom. For example, with a parent of height 600 and another
				// frame at y=0 with height 200, this frame gets start 200 and size 400.
				if(intersects == true) {
					int otherEnding = (int)(otherBounds.getY() + otherBounds.getHeight());
					int otherSize = (int)(parentBounds.getY() + parentBounds.getHeight() - otherEnding);
					
					if(otherEnding > myStart) {
						// Zaczynamy pod innym oknem
						
						myStart = otherEnding;
						mySize = otherSize;
					}
				}
			}
		}
		
		for(int i = 0; i < standardFrames.size(); i++) {
			JInternalFrame otherFrame = (JInternalFrame)standardFrames.get(i);
			
			Rectangle otherBounds = otherFrame.getBounds();
			
			if(otherBounds.getX() == myBounds.getX() && otherBounds.getY() == myBounds.getY()) {
				// To samo polozenie - pomijamy
				continue;
			} else {
				boolean intersects = overlapsHorizontally(myBounds,otherBounds);
				
				if(intersects == true) {
					// Standard frames only limit the height and never move the start.
					int otherSize = (int)(parentBounds.getHeight() - otherBounds.getHeight());
					
					// A full-height neighbour gives half the parent height, for example 300 of
					// 600. This replaces any smaller size found earlier rather than capping it.
					if(otherSize == 0) {
						// Inne okno zajmuje cala wysokosc - bierzemy polowe
						mySize = (int)(parentBounds.getHeight())/2;
					} else {
						if(otherSize < mySize) {
							mySize = otherSize;
						}						
					}
				}
			}
		}
		
		myFrame.setBounds((int)myBounds.getX(), myStart, (int)myBounds.getWidth(), mySize);
	}
	
	/**
	 * Checks whether the x ranges overlap. Right edges are exclusive, so [0,100) and [100,200) do
	 * not overlap.
	 */
	private static boolean overlapsHorizontally(Rectangle rect1, Rectangle rect2) {
		boolean intersects = false;
		
		if(rect1.getX() <= rect2.getX() && rect1.getX() + rect1.getWidth() > rect2.getX()) {
			intersects = true;
		}
		
		if(rect1.getX() >= rect2.getX() && rect2.getX() + rect2.getWidth() > rect1.getX()) {
			intersects = true;
		}
		
		return intersects;
	}
	
	/**
	 * DayTraderFrame and OrderEntryView are special; every other frame is standard.
	 */
	private static boolean isStandardFrame(JInternalFrame frame) {
		boolean isStandard = true;
		
		if(frame instanceof DayTraderFrame) {
			isStandard = false;
		} else if(frame instanceof OrderEntryView) {
			isStandard = false;
		}
		
		return isStandard;
	}

	private static boolean isSpecialFrame(JInternalFrame frame) {
		boolean isSpecial = true;
		
		if(isStandardFrame(frame) == true) {
			isSpecial = false;
		}
		
		return isSpecial;
	}
}
