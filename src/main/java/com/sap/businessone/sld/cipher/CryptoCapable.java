package com.sap.businessone.sld.cipher;

import com.sap.businessone.sld.cipher.handler.CipherAdapter;
import com.sap.businessone.sld.constants.AlgorithmEnum;

/**
 * An object holding fields stored encrypted, which asks for the adapter that encrypts them.
 */
public interface CryptoCapable {
	default CipherAdapter getCryptoAdapter(Class<? extends CipherAdapter> adapterClass, AlgorithmEnum algorithm) {
		try {
			return adapterClass.getConstructor(AlgorithmEnum.class).newInstance(algorithm);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create cipher adapter " + adapterClass.getName(), e);
		}
	}
}
