package pl.telleza.professional.epmpluspush.common.connector.utils;

import com.valtano.http.HostnameVerifier;
import com.sun.security.cert.internal.x509.X509V1CertImpl;

import java.security.cert.CertificateParsingException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import pl.telleza.epromak.professional.util.Logf;

public class SANHostnameVerifier implements HostnameVerifier {
	
	private static Logf log = new Logf(SANHostnameVerifier.class);

	@Override
	public boolean verify(String hostName, SSLSession sslSession) {
		try {
			if (sslSession.getPeerCertificateChain() == null) {
				return false;
			}
			for (X509Certificate x509Certificate : sslSession.getPeerCertificateChain()) {
				if (x509Certificate instanceof X509V1CertImpl) {
					X509V1CertImpl x509V1CertImpl = (X509V1CertImpl) x509Certificate;
					if (x509V1CertImpl.getX509Certificate() == null) {
						return false;
					}
					if (x509V1CertImpl.getX509Certificate().getSubjectAlternativeNames() == null) {
						return false;
					}
					for (List<?> subjectAlternativeNames : x509V1CertImpl.getX509Certificate().getSubjectAlternativeNames()) {
						if (subjectAlternativeNames == null) {
							return false;
						}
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
			log.error(e);
		} catch (CertificateParsingException e) {
			log.error(e);
		}
		return false;
	}
}
