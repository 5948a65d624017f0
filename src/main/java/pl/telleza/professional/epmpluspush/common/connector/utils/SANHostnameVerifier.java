/*
 * Accepts a TLS peer when the given host name equals, as a string, an entry in the subject
 * alternative names of an X.509 certificate in the peer chain.
 */
package pl.telleza.professional.epmpluspush.common.connector.utils;

import com.valtano.http.HostnameVerifier;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import pl.telleza.epromak.professional.util.Logf;

public class SANHostnameVerifier implements HostnameVerifier {
	
	private static Logf log = new Logf(SANHostnameVerifier.class);

	@Override
	public boolean verify(String hostName, SSLSession sslSession) {
		try {
			if (sslSession.getPeerCertificates() == null) {
				return false;
			}
			// The chain is searched certificate by certificate, but a certificate with no
			// alternative names ends the search with false, even if a later one would match.
			for (Certificate certificate : sslSession.getPeerCertificates()) {
				if (certificate instanceof X509Certificate) {
					X509Certificate x509Certificate = (X509Certificate) certificate;
					if (x509Certificate.getSubjectAlternativeNames() == null) {
						return false;
					}
					for (List<?> subjectAlternativeNames : x509Certificate.getSubjectAlternativeNames()) {
						if (subjectAlternativeNames == null) {
							return false;
						}
						// Each element of an entry is compared through toString with exact,
						// case-sensitive equals, so there is no wildcard or case-insensitive
						// matching.
						for (Object subjectAlternativeName : subjectAlternativeNames) {
							if (subjectAlternativeName == null) {
								continue;
							}
							if (hostName.equals(subjectAlternativeName.toString())) {
								return true;
							}
						}
					}
				}
			}
		} catch (SSLPeerUnverifiedException e) {
			// Unverified-peer and parsing errors are logged, and the method then falls through to
			// false.
			log.error(e);
		} catch (CertificateParsingException e) {
			log.error(e);
		}
		return false;
	}
}
