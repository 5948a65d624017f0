/*
 * Loads an XML news document and turns its NEWS elements into PapRecord objects. parseDocument
 * fetches and parses the document, logging any failure and returning null. parseNews walks the
 * MESSAGES root and hands each NEWS element to parseNewsItem. That method validates attributes,
 * parses the timestamp through parseTimestamp and assembles header and body from paragraph text.
 * An item that fails validation is dropped without aborting the rest.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import pl.telleza.epromak.professional.util.Logf;

/**
 * Parsuje dokumenty XML zawierajace wiadomosci.
 */
public class QuoteParser {
    static Logf log = new Logf(QuoteParser.class);

    /**
     * Returns an empty array for a null document, a missing root or a root not named MESSAGES.
     * getElementsByTagName matches NEWS elements at any depth, in document order.
     */
    public static PapRecord[] parseNews(Document doc) {
        if (doc == null) {
            return new PapRecord[0];
        }
        ArrayList collection = new ArrayList();
        Element news = doc.getDocumentElement();
        if (news == null) {
            return new PapRecord[0];
        }
        if ("MESSAGES".equals(news.getNodeName())) {
            NodeList children = news.getElementsByTagName("NEWS");
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                PapRecord collector = null;
                if (node != null) {
                    if (node.getNodeType() == Element.ELEMENT_NODE) {
                        collector = parseNewsItem((Element) node);
                    }
                }
                if (collector != null) {
                    collection.add(collector);
                }
            }
        }
        return (PapRecord[]) collection.toArray(new PapRecord[collection.size()]);
    }

    /**
     * The argument is a URI handed to DocumentBuilder.parse. A parser that rejects either feature,
     * malformed XML or an I/O error each ends in a logged error and a null result.
     */
    public static Document parseDocument(String url) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder parser = null;
        try {
            // external entities are not resolved
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            log.error(e);
            return null;
        }

        try {
            Document doc = parser.parse(url);
            return doc;
        } catch (SAXException e) {
            log.error(e);
            return null;
        } catch (IOException e) {
            log.error(e);
            return null;
        }
    }

    /**
     * An item needs ID, timestamp and transmition_number attributes plus child nodes. A bad
     * timestamp or a non-numeric transmition_number is logged and yields null.
     */
    private static PapRecord parseNewsItem(Element newsItem) {
        if (!newsItem.hasAttribute("ID")
                || !newsItem.hasAttribute("timestamp")
                || !newsItem.hasAttribute("transmition_number")
                || !newsItem.hasChildNodes()) {
            return null;
        }
        String id = newsItem.getAttribute("ID");
        long timestamp = 0L;
        try {
            timestamp = parseTimestamp(newsItem.getAttribute("timestamp"));
        } catch (Exception e) {
            log.error(e);
            return null;
        }
        int counter = 0;
        try {
            counter = Integer.parseInt(newsItem.getAttribute("transmition_number"));
        } catch (NumberFormatException e) {
            log.error(e);
            return null;
        }
        String header = null;
        String body = "";

        // Only P elements inside TEXT elements contribute. The first becomes the header and also
        // starts the body, and each later one is appended after a blank line, so paragraphs "A"
        // and "B" give header "A" and body "A\n\nB".
        NodeList textNodes = newsItem.getElementsByTagName("TEXT");
        for (int i = 0; i < textNodes.getLength(); i++) {
            Node node = textNodes.item(i);
            if (node instanceof Element) {
                if (node.getNodeType() != Element.ELEMENT_NODE) {
                    continue;
                }
                NodeList children = ((Element) node).getElementsByTagName("P");
                for (int k = 0; k < children.getLength(); k++) {
                    Node childNode = children.item(k);
                    if (childNode instanceof Element) {
                        if (childNode.getNodeType() != Element.ELEMENT_NODE) {
                            continue;
                        }
                        if (header == null) {
                            header = normalizeNewlines(childNode.getTextContent());
                            body = header;
                        } else {
                            body += "\n\n" + normalizeNewlines(childNode.getTextContent());
                        }
                    }
                }
            }
        }
        // An item with no paragraph at all is dropped.
        if (header == null) {
            return null;
        }
        PapRecord rekord = new PapRecord(id, timestamp, counter, header, body);
        return rekord;
    }

    private static String normalizeNewlines(String s) {
        if (s == null) {
            return null;
        }
        // CRLF pairs must be collapsed before lone CRs are replaced; the other order would turn
        // each CRLF into two newlines.
        return replaceAll(s, "\r\n", "\n").replace('\r', '\n');
    }

    /**
     * Expects exactly one space between a Y-M-D date and an H:M or H:M:S time, because extra
     * spaces add tokens and fail the count check. Each field is range-checked and seconds default
     * to 0. A non-numeric field makes Integer.parseInt throw NumberFormatException, which
     * parseNewsItem catches.
     */
    private static long parseTimestamp(String timestamp) {
        DelimitedList parts = new DelimitedList(" ");
        parts.split(timestamp);
        if (parts.getCount() != 2) {
            throw new NumberFormatException("Invalid timestamp");
        }
        YearMonthDay ymd = new YearMonthDay("Y-M-D");
        ymd.parse(parts.getToken(0));
        if (ymd.getYear() < 0) {
            throw new NumberFormatException("Invalid timestamp: year");
        }
        if (ymd.getMonth() < 1 || ymd.getMonth() > 12) {
            throw new NumberFormatException("Invalid timestamp: month");
        }
        if (ymd.getDay() < 1 || ymd.getDay() > 31) {
            throw new NumberFormatException("Invalid timestamp: day");
        }
        DelimitedList timeParts = new DelimitedList(":");
        timeParts.split(parts.getToken(1));
        if (timeParts.getCount() < 2 || timeParts.getCount() > 3) {
            throw new NumberFormatException("Invalid timestamp: time");
        }
        int hour = Integer.parseInt(timeParts.getToken(0));
        if (hour < 0 || hour > 23) {
            throw new NumberFormatException("Invalid timestamp: hour");
        }
        int minute = Integer.parseInt(timeParts.getToken(1));
        if (minute < 0 || minute > 59) {
            throw new NumberFormatException("Invalid timestamp: minute");
        }
        int second = 0;
        if (timeParts.getCount() > 2) {
            second = Integer.parseInt(timeParts.getToken(2));
        }
        if (second < 0 || second > 59) {
            throw new NumberFormatException("Invalid timestamp: second");
        }
        return DateTime.pack(ymd.getYear(), ymd.getMonth(), ymd.getDay(), hour, minute, second);
    }

    /**
     * Replaces every non-overlapping occurrence, scanning left to right, so replacing "aa" with
     * "b" in "aaa" gives "ba". A null value gives "", a null match returns value unchanged and a
     * null subst counts as empty. An empty match, or one equal to subst, returns value as is.
     */
    public static String replaceAll(String value, String match, String subst) {
        if (value == null) {
            return "";
        }
        if (match == null) {
            return value;
        }
        if (subst == null) {
            subst = "";
        }

        if (match.length() == 0 || match.equals(subst)) {
            return value;
        }
        int from = 0;
        int pos = value.indexOf(match);
        if (pos == -1) {
            return value;
        }
        StringBuffer buff = new StringBuffer(value.length() * 2 + subst.length());


        // Each pass copies the text before the match plus the substitute, then resumes searching
        // just past the match. The final append adds whatever follows the last match.
        do {
            buff.append(value.substring(from, pos));
            buff.append(subst);
            from = pos + match.length();
            pos = value.indexOf(match, from);
        } while (pos != -1);

        buff.append(value.substring(from));
        return buff.toString();
    }


}
