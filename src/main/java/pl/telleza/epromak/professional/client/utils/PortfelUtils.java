package pl.telleza.epromak.professional.client.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.UserContextDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;

/**
 * <p>Klasa zawiera metody ulatwiajace dostep do danych o portfelach
 * 
 */
public class PortfelUtils {
	
	private static final Log log = LogFactory.getLog(PortfelUtils.class);
	
	/**
	 * Pobiera portfele wybranego rachunku
	 * @param clientCtx
	 * @return lista portfeli (pomija puste)
	 */
	public static List getPortfelObjects(ClientContext clientCtx) {
		// Collects the getPortfel values, not the DTOs, and skips nulls. The list is never null,
		// and it is empty when there is no context or no selected account.
		List portfele = new ArrayList();
		
		RachunekDaneDTO daneRachunku = getAccountData(clientCtx);
		if (daneRachunku != null) {
			List ctxPortfele = daneRachunku.getPortfele();
			if (ctxPortfele != null) {
				Iterator i = ctxPortfele.iterator();
				while (i.hasNext()) {
					PortfelDTO it = (PortfelDTO) i.next();
					Object portfel = it.getPortfel();
					if (portfel != null) {
						portfele.add(portfel);
					}
				}
			}
		}
		
		return portfele;
	}
	
	/**
	 * <p>Pobiera obiekty DTO portfeli wybranego rachunku
	 * @param clientCtx
	 * @return obiekty DTO z informacja o portfelach (pomija te bez portfela)
	 */
	public static List getPortfelDtos(ClientContext clientCtx) {
		// Same filter as getPortfelObjects, but keeps whole PortfelDTO objects.
		List result = new ArrayList();
		
		RachunekDaneDTO daneRachunku = getAccountData(clientCtx);
		if (daneRachunku != null) {
			List ctxPortfele = daneRachunku.getPortfele();
			if (ctxPortfele != null) {
				Iterator i = ctxPortfele.iterator();
				while (i.hasNext()) {
					PortfelDTO it = (PortfelDTO) i.next();
					Object portfel = it.getPortfel();
					if (portfel != null) {
						result.add(it);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * <p>Pobiera dane wybranego rachunku z kontekstu klienta
	 * @param clientCtx
	 * @return dane rachunku lub null
	 */
	private static RachunekDaneDTO getAccountData(ClientContext clientCtx) {
		// A null at any link of the chain gives null, which callers treat as having no account.
		RachunekDaneDTO result = null;
		
		if ((clientCtx != null) && (clientCtx.getContext() != null)) {
			UserContextDTO ctx = clientCtx.getContext().getUserContext();
			if ((ctx != null) && (ctx.getWybranyRachunek() != null)) {
				result = ctx.getWybranyRachunek().getDaneRachunku();
			}
		}
		
		return result;
	}
	
	/**
	 * <p>Pobiera zbior portfeli, do ktorych wskazana etykieta daje dostep.
	 * @param dane etykiety, ktorej dostepu do portfeli szukamy
	 * @param clientCtx 
	 * @return zbior portfeli, do ktorych wskazana etykieta daje dostep. 
	 * 		   Nigdy wartosc null (rownowazne pustemu zbiorowi).
	 */
	public static Set getPermittedPortfels(PasswordEntry dane, ClientContext clientCtx) {
		Set result = new HashSet();
		
		RachunekDaneDTO daneRachunku = getAccountData(clientCtx);
		if (daneRachunku == null) {
			return result;
		}
		
		// Grupujemy portfele wedlug zbioru standardow
		
		Map hashedPortfels = new HashMap();
		
		if(daneRachunku.getPortfele() != null) {
			for(Iterator it = daneRachunku.getPortfele().iterator(); it.hasNext();) {
				PortfelDTO temp = (PortfelDTO)it.next();
				
				Set portfels = (Set)hashedPortfels.get(temp.getZbiorStandardow());
				if(portfels == null) {
					portfels = new HashSet();
					hashedPortfels.put(temp.getZbiorStandardow(),portfels);
				}
				
				portfels.add(temp.getPortfel());
			}
		}

		// Dodajemy portfele ze zbiorow standardow obejmujacych wskazana etykiete
		
		Map derywatyStandardy = daneRachunku.getUprawnieniaRachunku() != null ? daneRachunku.getUprawnieniaRachunku().getDerywatyStandardy() : null;
			
		if(derywatyStandardy != null) {
			for(Iterator it = derywatyStandardy.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry)it.next();
				
				String zbiorStandardowName = (String)entry.getKey();
				
				Set standardy = (Set)entry.getValue();
				
				// A set grants access when it contains the entry URL. Portfels reachable through
				// several sets are counted once in the HashSet.
				if(standardy.contains(dane.getUrl())) {
					Set portfels = (Set)hashedPortfels.get(zbiorStandardowName);
					if(portfels != null) {
						result.addAll(portfels);
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * <p>Metoda aliasowa do {@link #getPermittedPortfels(PasswordEntry, ClientContext)} zwracajaca liste nazw portfeli.
	 * @see #getPermittedPortfels(PasswordEntry, ClientContext)
	 */
	public static List getPermittedPortfelNames(PasswordEntry dane, ClientContext clientCtx) {
		// The order follows HashSet iteration and is not stable. Permitted portfel values must be
		// Strings.
		List result = new ArrayList();
		for (Iterator iterator = getPermittedPortfels(dane, clientCtx).iterator(); iterator.hasNext();) 
			result.add((String) iterator.next());
		return result;
	}
	
	/**
	 * <p>Pobiera indeks pierwszego portfela z listy wejsciowej (portfels), do ktorego wskazana etykieta daje dostep.
	 * @param dane etykiety
	 * @param clientCtx kontekst klienta
	 * @param portfels vector portfeli wejsciowych
	 * @return indeks pierwszego portfela z listy wejsciowej, do ktorego {@link PasswordEntry dane}
	 * 		   dają dostep lub -1 gdy nie istnieje portfel na liscie wejsciowej (portfels), do ktorego {@link PasswordEntry dane}
	 * 		   dają dostep.
	 */
	public static int indexOfPermittedPortfel (PasswordEntry dane, ClientContext clientCtx, Vector portfels) {
		// The first match in the order of portfels is returned, and its elements must be Strings.
		// A null vector gives -1.
		Set l = getPermittedPortfels(dane,clientCtx);
		int result = -1;
		if (portfels != null) {
			int length = portfels.size();
			for (int i=0; i < length; i++) {
				String portfel = (String) portfels.get(i);
				if (l.contains(portfel)) {
					result=i;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * <p>Sprawdza czy wskazana etykieta ma dostep do jakiegokolwiek portfela.
	 * @param dane etykiety
	 * @param clientCtx kontekst klienta
	 * @return prawde, jesli etykieta ma dostep do jakiegokolwiek portfela. Falsz w przeciwnym wypadku. 
	 */
	public static boolean hasPermittedPortfels(PasswordEntry dane, ClientContext clientCtx) {
		return getPermittedPortfels(dane,clientCtx).size()>0;
	}
	
}
