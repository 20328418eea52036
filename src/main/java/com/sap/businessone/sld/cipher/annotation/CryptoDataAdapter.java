package com.sap.businessone.sld.cipher.annotation;

import com.sap.businessone.sld.cipher.handler.CipherAdapter;
import com.sap.businessone.sld.constants.AlgorithmEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is stored encrypted, and the adapter and algorithm that encrypt it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CryptoDataAdapter {
	Class<? extends CipherAdapter> adapter();

	AlgorithmEnum algorithm();
}
