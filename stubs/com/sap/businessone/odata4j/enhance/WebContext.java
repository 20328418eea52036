/*
 * Stand-in for the OData framework's WebContext, which can't be had: keeps the current thread's
 * request and response, and gives the Spring context of the web application that request
 * belongs to.
 */
package com.sap.businessone.odata4j.enhance;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class WebContext {
	private static final ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();

	private static final ThreadLocal<HttpServletResponse> response = new ThreadLocal<HttpServletResponse>();

	public static void putWebContext(HttpServletRequest req, HttpServletResponse resp) {
		request.set(req);
		response.set(resp);
	}

	public static BeanFactory getBeanFactory() {
		return WebApplicationContextUtils.getRequiredWebApplicationContext(request.get().getServletContext());
	}
}
