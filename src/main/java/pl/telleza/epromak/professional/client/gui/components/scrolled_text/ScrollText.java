/*
 * A horizontally scrolling message ticker with a clock area on the left and a menu button on the
 * right. Messages arrive through addMessage, from any thread, into a concurrent pending queue. A
 * thread started by startScrolling runs scrollLoop every 30 ms: it advances scrollOffset, merges
 * pending messages into items, updates the clock text and calls rebuildImage when something
 * changed. rebuildImage renders all messages into one off-screen image, which paint draws twice so
 * the strip wraps around. The mouse listener classes read scrollOffset, items and the hover
 * fields, and set the static scrollStep to pause or resume scrolling.
 */
package pl.telleza.epromak.professional.client.gui.components.scrolled_text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.util.Logf;

public class ScrollText extends JComponent {

    private static final Color backgroundColor = Color.decode("#EBF0F4");
    private static Color topMenuBarColor;
    private static Color scrolledTextColor;
    private static Color timeTextColor;
    private static Color timeBackGroundColor;
    /**
     * Used only by the scroll thread to format the clock text.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd | HH:mm");
    BufferedImage textImage;
    private Dimension contentSize;
    private GradientPaint gradient;
    /**
     * Pixels the strip has moved left, kept below contentSize.width by the modulo in scrollLoop;
     * it is volatile because the mouse listeners read it on another thread.
     */
    volatile int scrollOffset;
    /**
     * Pixels moved per 30 ms tick. Because the field is static, one value is shared by every
     * ScrollText instance; the listeners set it to 0 to pause and back to 3 to resume.
     */
    static volatile int scrollStep = 3;
    /**
     * Right edge of the visible area; it is set by rebuildImage and by paint, and isOverMenuButton
     * uses it to place the button.
     */
    private int rightEdge;
    private Thread scrollThread;
    private volatile boolean running;
    /**
     * Maps komunikatId to the message currently in items, so an update with the same id replaces
     * the old entry in place.
     */
    private Map itemsById;
    Queue items;
    /**
     * Filled by addMessage on any thread and drained only by scrollLoop.
     */
    private Queue pendingItems;
    private Component parent;
    private Polygon leftArrow, rightArrow;
    private Icon menuIcon, menuPressedIcon, clockIcon;
    volatile boolean buttonHovered;
    volatile boolean itemHovered;
    ScrollMessage hoveredItem;
    private String clockText;
    /**
     * latestTime is the last clock value shown and is owned by the scroll thread;
     * latestMessageTime is raised by addMessage and compared against latestTime on each tick.
     */
    private long latestTime;
    private AtomicLong latestMessageTime;
    MessageSelectListener messageListener;
    ButtonClickListener buttonListener;
    /**
     * Set by requestRefresh to force a merge on the next tick, and cleared after every merge.
     */
    private AtomicBoolean refreshRequested;
    private String iconsFolder = "pko";
    boolean useGradient = true;
    /**
     * Upper bound on the number of messages kept; when a merge goes over it, the oldest message is
     * dropped.
     */
    private int maxItems = 5;
    private int maxTextLength = 80;
    private boolean showArrows = true;

    private Logf logger = new Logf(ScrollText.class);

    public ScrollText(Component parent) {
        this(new ArrayList(), parent);
    }

    public ScrollText(List list, Component parent) {
        itemsById = new HashMap();
        Properties properties = ChartStyles.getStyles();
        // Each property is a hex RGB string parsed with radix 16, e.g. the default "bddbfd"; a
        // value that is not hex makes parseInt throw NumberFormatException and the constructor
        // fails.
        scrolledTextColor = new Color(Integer.parseInt(properties.getProperty("scrolledTextColor", "bddbfd").trim(), 16));
        topMenuBarColor = new Color(Integer.parseInt(properties.getProperty("topMenuBarColor", "D6D9DF").trim(), 16));
        timeBackGroundColor = new Color(Integer.parseInt(properties.getProperty("timeBackGroundColor", "000000").trim(), 16));
        timeTextColor = new Color(Integer.parseInt(properties.getProperty("timeTextColor", "bddbfd").trim(), 16));
        iconsFolder = ChartStyles.getStyles().getProperty("IconsFolder", "pko");
        if(useGradient){
            // This must run before the GradientPaint below, which reads baseColor and
            // adjustedColor; with the default D6D9DF and -60, the lower color is (154, 157, 163).
            setBaseColor(topMenuBarColor, -60);
        }
        // A vertical gradient from y 5 to y 30. It is built only here, so later setBaseColor calls
        // do not change the painted background.
        gradient = new GradientPaint(0.0F, 5F, baseColor, 0.0F, 30F, adjustedColor);

        pendingItems = new ConcurrentLinkedQueue();
        latestMessageTime = new AtomicLong();
        refreshRequested = new AtomicBoolean();
        clockText = "";
        menuIcon = IconCache.getInstance().getIcon("/icons/"+iconsFolder+"/sub_menus_btn.png");
        menuPressedIcon = IconCache.getInstance().getIcon("/icons/"+iconsFolder+"/sub_menus_pressed_btn.png");
        clockIcon = IconCache.getInstance().getIcon("/icons/ticker_clock.png");
        // The caller's list is copied into a new LinkedList, so later changes to that list are not
        // seen here.
        items = new LinkedList(list);
        this.parent = parent;
        scrollOffset = 0;
        // Scrolling starts only when the parent fires componentShown; ScrollTextComponentListener
        // then calls startScrolling.
        parent.addComponentListener(new ScrollTextComponentListener(this));
    }

    final void startScrolling() {
        logger.info("Initialize ScrollText");
        // The null check means repeated componentShown events start only one thread and register
        // the mouse listeners only once.
        if (scrollThread == null) {
            // rebuildImage must come first because it sets contentSize, which the size calls here
            // and the modulo in scrollLoop need.
            rebuildImage();
            setPreferredSize(contentSize);
            setSize(contentSize);
            running = true;
            ScrollTextRunner scrollTextRunner = new ScrollTextRunner(this);
            addMouseMotionListener(new ScrollTextMouseMotionListener(this));
            addMouseListener(new ScrollTextMouseListener(this));
            scrollThread = new Thread(scrollTextRunner, "ScrollText");
            scrollThread.start();
        }
    }

    // true when the point lies outside both the clock area and the menu button area
    boolean isOutsideControls(MouseEvent e) {
        return !leftArrow.contains(e.getPoint()) && !rightArrow.contains(e.getPoint());
    }

    boolean isOverMenuButton(MouseEvent e) {
        // The button box runs from 30 to 5 pixels left of rightEdge, with y strictly between 5 and
        // 25.
        return e.getX() >= rightEdge - 30 && e.getX() <= rightEdge - 5 && e.getY() > 5 && e.getY() < 25;
    }

    final void rebuildImage() {
        RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        BufferedImage bufferedImage1 = new BufferedImage(1, 1, 1);
        Graphics2D graphics2D1 = bufferedImage1.createGraphics();
        graphics2D1.setRenderingHints(renderingHints);
        int i = parent.getWidth();
        // A parent that is not yet laid out reports width 0, so the screen width minus 20 is used
        // instead.
        if (i == 0) {
            i = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        rightEdge = i - 20;
        // One HTML label holds every message's current text, separated by 15 non-breaking spaces;
        // its size drives the image size.
        JLabel jLabel = createLabel(15);
        Rectangle2D bounds = jLabel.getBounds();
        int j = (int) Math.ceil(bounds.getWidth());
        int k = (int) Math.ceil(bounds.getHeight());

        // Adjust dimensions
        if (k < 20) {
            k = 20;
        }

        if (j < 20) {
            j = i;
        }
        int l = 6;
        // Adds a 6-pixel margin on each side; e.g. a parent width of 700 and a label of 1500 by 18
        // give 1512 by 32, because the height was first raised to 20.
        contentSize = new Dimension(Math.max(i + 2 * l, j + 2 * l), k + 2 * l);
        // Image type 1 is BufferedImage.TYPE_INT_RGB, an opaque image.
        textImage = new BufferedImage(contentSize.width, contentSize.height, 1);
        Graphics2D graphics2D2 = textImage.createGraphics();
        graphics2D2.setRenderingHints(renderingHints);
        if(useGradient){
            graphics2D2.setPaint(gradient);
        }else{
            graphics2D2.setColor(topMenuBarColor);
        }
        graphics2D2.fillRect(0, 0, contentSize.width, contentSize.height);
        int x = 0;
        // Each message's box is laid out from its own label width plus a fixed 45-pixel gap. These
        // boxes are used only by hitTest; the drawing comes from the combined label.
        for (Object o : items) {
            ScrollMessage item = (ScrollMessage) o;
            Rectangle2D bounds1 = item.getLabel().getBounds();
            int imgwidth = (int) Math.ceil(bounds1.getWidth());
            int imgheight = (int) Math.ceil(bounds1.getHeight());
            item.setBounds(x, 0, imgwidth, imgheight);
            x += imgwidth + 45;
        }
        jLabel.paint(graphics2D2);
        graphics2D1.dispose();
        bufferedImage1.flush();
        graphics2D2.dispose();
    }

    private JLabel createLabel(int spacing) {
        StringBuffer stringBuffer = new StringBuffer("<html><div style=\"margin-top: 3px\">");
        for (Object o : items) {
            ScrollMessage item = (ScrollMessage) o;
            // getText returns the hover variant for the hovered message, so a hover change shows
            // only after a rebuildImage.
            stringBuffer.append(item.getText());
            for (int j = 0; j < spacing; j++) {
                stringBuffer.append("&nbsp;");
            }
        }
        stringBuffer.append("</div></html>");
        JLabel jLabel = new JLabel(stringBuffer.toString());
        jLabel.setForeground(scrolledTextColor);
        jLabel.setSize(jLabel.getPreferredSize());
        return jLabel;
    }

    @Override
    public void paint(Graphics g) {
        if (textImage != null) {
            // The visible window is the parent width minus 18, by 32 pixels.
            int visW = parent.getWidth() - 18;
            int visH = 32;
            g.setClip(1, 0, visW, visH);
            int i = scrollOffset;
            // Drawing the image a second time, one content width to the right, fills the gap the
            // first copy leaves as it moves; e.g. offset 100 and width 1512 place the copies at
            // -100 and 1412.
            g.drawImage(textImage, -i, 1, this);
            g.drawImage(textImage, contentSize.width - i, 1, this);
            g.setColor(Color.gray);
            g.drawRect(1, 0, visW - 1, visH - 1);
            // The polygons are rebuilt only when the width differs. rebuildImage sets rightEdge to
            // the parent width minus 20 while visW is the parent width minus 18, so the first
            // paint after each rebuild recreates them.
            if (visW != rightEdge) {
                leftArrow = new Polygon();
                rightArrow = new Polygon();
                leftArrow.npoints = 5;
                rightArrow.npoints = 5;
                rightArrow.xpoints = new int[5];
                rightArrow.ypoints = new int[5];
                leftArrow.xpoints = new int[5];
                leftArrow.ypoints = new int[5];
                rightEdge = visW;
                // The clock area is a pentagon from x 1 to 140 that ends in a point at x 150. With
                // arrows off, all its points are 0, so it contains no point and isOutsideControls
                // tests only the menu area.
                if (showArrows) {
                    leftArrow.xpoints[0] = 1;
                    leftArrow.ypoints[0] = 0;
                    leftArrow.xpoints[1] = 140;
                    leftArrow.ypoints[1] = 0;
                    leftArrow.xpoints[2] = 150;
                    leftArrow.ypoints[2] = visH / 2;
                    leftArrow.xpoints[3] = 140;
                    leftArrow.ypoints[3] = visH - 1;
                    leftArrow.xpoints[4] = 0;
                    leftArrow.ypoints[4] = visH - 1;
                } else {
                    leftArrow.xpoints[0] = 0;
                    leftArrow.ypoints[0] = 0;
                    leftArrow.xpoints[1] = 0;
                    leftArrow.ypoints[1] = 0;
                    leftArrow.xpoints[2] = 0;
                    leftArrow.ypoints[2] = 0;
                    leftArrow.xpoints[3] = 0;
                    leftArrow.ypoints[3] = 0;
                    leftArrow.xpoints[4] = 0;
                    leftArrow.ypoints[4] = 0;
                }
                // The menu area covers the last 30 pixels, plus a point reaching 40 pixels in from
                // the right edge.
                rightArrow.xpoints[0] = visW - 30;
                rightArrow.ypoints[0] = 1;
                rightArrow.xpoints[1] = visW;
                rightArrow.ypoints[1] = 1;
                rightArrow.xpoints[2] = visW;
                rightArrow.ypoints[2] = visH - 1;
                rightArrow.xpoints[3] = visW - 30;
                rightArrow.ypoints[3] = visH - 1;
                rightArrow.xpoints[4] = visW - 40;
                rightArrow.ypoints[4] = visH / 2;
            }
            g.setColor(timeBackGroundColor);
            g.fillPolygon(leftArrow);
            if(showArrows) {
                clockIcon.paintIcon(this, g, 15, 12);
                g.setColor(timeTextColor);
                g.drawString(clockText, 28, 21);
            }
            g.setColor(backgroundColor);
            g.fillPolygon(rightArrow);
            // ScrollTextMouseMotionListener sets buttonHovered while the pointer is over the menu
            // button.
            if (!buttonHovered) {
                menuIcon.paintIcon(this, g, visW - 27, 7);
            } else {
                menuPressedIcon.paintIcon(this, g, visW - 27, 7);
            }
        }
    }

    final void scrollLoop() {
        long l = System.currentTimeMillis();
        while (running) {
            try {
                Thread.sleep(30L);
                // The modulo wraps the offset; e.g. with width 1512, offset 1510 plus step 3 gives
                // 1.
                scrollOffset = (scrollOffset + scrollStep) % contentSize.width;
                boolean flag = false;
                // pending messages are merged on request, after 10 s near the start of the strip, or when the list is not full
                if (refreshRequested.get() || System.currentTimeMillis() - l > 10000L && scrollOffset >= 0 && scrollOffset <= 15 || items.size() < maxItems) {
                    ScrollMessage item = null;
                    // Drains every pending message. A known id replaces its old entry in place by
                    // rebuilding the queue in the same order, and a new id is appended.
                    while (!pendingItems.isEmpty()) {
                        item = (ScrollMessage) pendingItems.poll();
                        ScrollMessage object1 = (ScrollMessage) itemsById.get(item.getDto().getKomunikatId());
                        if (object1 != null) {
                            ScrollMessage[] objs = new ScrollMessage[items.size()];
                            items.toArray(objs);
                            items.clear();
                            for (int k = 0; k < objs.length; k++) {
                                if (objs[k] == object1) {
                                    objs[k] = item;
                                }
                                items.add(objs[k]);
                            }
                        } else {
                            items.add(item);
                        }
                        itemsById.put(item.getDto().getKomunikatId(), item);
                        // At most one oldest message is dropped per merged item, taken from the
                        // head, and its id is removed from the map.
                        if (items.size() > maxItems) {
                            ScrollMessage object = (ScrollMessage) items.poll();
                            itemsById.remove(object.getDto().getKomunikatId());
                        }
                    }
                    // item is non-null only if at least one pending message was merged, and only
                    // that calls for a rebuild.
                    if (item != null) {
                        flag = true;
                    }

                    // The 10-second wait counts from the last merge.
                    l = System.currentTimeMillis();
                    refreshRequested.set(false);
                }
                // latestMessageTime may be raised by addMessage on another thread; the clock text
                // changes only when it moves past the value last shown.
                if (latestMessageTime.longValue() > latestTime) {
                    latestTime = latestMessageTime.longValue();
                    clockText = dateFormat.format(Long.valueOf(latestTime));
                    flag = true;
                }
                if (flag) {
                    rebuildImage();
                }
                // Repaints every tick so the new offset is drawn even when the image is unchanged.
                repaint();
            } catch (InterruptedException ex) {
                // Restores the interrupt status; the loop keeps running as long as running is
                // true.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A demo that builds two headers, one with a red italic style and one plain, each paired with
     * an item name, and shows them in a 700 by 150 frame that ends the JVM when closed.
     */
    public static void main(String args[]) {
        String text = "<span style=\"font-style: italic;  color: #ff0000;\">xsdfwfewfwwefwfwefw</span>,ASDASDASD";
        List list = new ArrayList();
        String[] textArr = text.split(",");
        String[] companyNamesArr = "06MAGNA,ACARTUS-NC".split(",");
        int i = 0;
        for(String str : textArr) {
            InfoKomunikatHeaderDTO dto = new InfoKomunikatHeaderDTO();
            dto.setWalorNazwa(companyNamesArr[i]);
            dto.setNaglowek(str);
            list.add(new ScrollMessage(dto, 80));
            i++;
        }

        JFrame frame = new JFrame("ScrollText Demo");
        frame.setSize(700, 150);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new ScrollText(list, frame), "Center");
        frame.setContentPane(panel);
        frame.setVisible(true);
        frame.addWindowListener(new ExitOnCloseListener());
    }

    public void addMessage(InfoKomunikatHeaderDTO dto) {
        // The message is truncated with the current maxTextLength now, and it appears only after
        // the next merge in scrollLoop.
        pendingItems.add(new ScrollMessage(dto, maxTextLength));
        // Keeps the newest message time for the clock; an older message does not move it back.
        if (latestMessageTime.get() < dto.getDataKomunikatu().getTime()) {
            latestMessageTime.set(dto.getDataKomunikatu().getTime());
        }
    }

    public void setMessageListener(MessageSelectListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setButtonListener(ButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void requestRefresh() {
        // Makes the next tick merge pending messages without waiting for the 10-second window.
        refreshRequested.set(true);
    }

    public void setBaseColor(Color basecolor, int colordiff) {
        // Shifts each channel by colordiff and clamps it to 0..maxChannel; e.g. 214 + 60 would be
        // 274 and becomes 255.
        int newR = basecolor.getRed() + colordiff;
        int newG = basecolor.getGreen() + colordiff;
        int newB = basecolor.getBlue() + colordiff;

        if(newR > maxChannel){
            newR = maxChannel;
        }else if(newR < 0){
            newR = 0;
        }
        if(newG < 0){
            newG = 0;
        }
        if(newG > maxChannel){
            newG = maxChannel;
        }
        if(newB > maxChannel){
            newB = maxChannel;
        }else if(newB < 0){
            newB = 0;
        }
        adjustedColor = new Color(newR, newG, newB);
        baseColor = basecolor;
    }

    /**
     * Takes effect at the next merge in scrollLoop.
     */
    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * Only messages added after this call are truncated to the new length.
     */
    public void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    /**
     * Read when paint recreates the polygons, and on every paint to decide whether to draw the
     * clock.
     */
    public void setShowArrows(boolean showArrows) {
        this.showArrows = showArrows;
    }

    protected Color adjustedColor;
    protected Color baseColor;
    protected int maxChannel = 255;

}
