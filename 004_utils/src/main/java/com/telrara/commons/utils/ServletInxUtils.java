/*
 * Static helpers over the servlet API that read and write session attributes and cookies, look up
 * a named value across several scopes, and rebuild or redirect to the current request URL. Request
 * and response arguments are cast to their HTTP forms, so callers must pass HTTP objects or get a
 * ClassCastException. Value lookup works in two steps: a private getParamType probes each scope in
 * a fixed order and returns the first matching type code, or -1, and the public getParameter then
 * reads from that scope. Cookie reads go from the request to a list, optionally filtered by path,
 * then to a name-to-value map and finally to one value. No state is held between calls.
 */
package com.telrara.commons.utils;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class ServletInxUtils {

	// Request
	public static final int TYPE_REQUEST_PARAM=21;
	public static final int TYPE_REQUEST_ATTR=22;
	public static final int TYPE_REQUEST_CONTEXT_INIT_PARAM=23;
	public static final int TYPE_REQUEST_CONTEXT_ATTR=24;
	// FilterConfig
	public static final int TYPE_CONFIG_INIT_PARAM=11;
	public static final int TYPE_CONFIG_CONTEXT_INIT_PARAM=12;
	public static final int TYPE_CONFIG_CONTEXT_ATTR_PARAM=13;
	
	/**
	 * The result is null when the container has no authenticated user for the request.
	 */
	public static String getRemoteUser(ServletRequest servletRequest){
		
		HttpServletRequest httpServletRequest=(HttpServletRequest) servletRequest;
		
		return httpServletRequest.getRemoteUser();
	}
	
	/**
	 * Calls getSession() without an argument, which creates a session when the request has none,
	 * so every session helper below can create one as a side effect.
	 */
	public static HttpSession getHttpSession(ServletRequest servletRequest){
		
		HttpServletRequest httpServletRequest=(HttpServletRequest) servletRequest;
		
		return httpServletRequest.getSession();
	}
	
	/**
	 * A null or empty name is silently ignored; a null value goes to setAttribute, which the
	 * servlet API treats as removing the attribute.
	 */
	public static void setSessionValue(ServletRequest servletRequest, String sessionName,Object sessionValue){
		
		if (StringUtils.isEmpty(sessionName)){
			return;
		}
		
		HttpSession httpSession=getHttpSession(servletRequest);
		
		httpSession.setAttribute(sessionName, sessionValue);
	}
	
	/**
	 * Collections.list copies the enumeration into a new list, so later session changes don't
	 * alter the returned list.
	 */
	public static List<String> getSessionNames(ServletRequest servletRequest){
		
		HttpSession httpSession=getHttpSession(servletRequest);
		
		return Collections.list(httpSession.getAttributeNames());
	}
	
	public static List<String> getSessionNames(HttpSession httpSession){
	
		return Collections.list(httpSession.getAttributeNames());
	}
	
	/**
	 * Returns null at once when the session holds no attributes at all; otherwise getAttribute
	 * gives the value, or null for an unknown name.
	 */
	public static Object getSession(ServletRequest servletRequest,String sessionName){
		
		HttpSession httpSession=getHttpSession(servletRequest);
		
		//1.Checking session names
		List<String> sessionNames=getSessionNames(httpSession);
		
		if (CollectionUtils.isEmpty(sessionNames)){
			return null;
		}
		
		//2.Get session value
		return httpSession.getAttribute(sessionName);
		
	}
	
	/**
	 * Existence is judged only by a non-null result from getSession, so this also creates a
	 * session when none exists.
	 */
	public static boolean hasSession(ServletRequest servletRequest,String sessionName){
		
		Object object=getSession(servletRequest, sessionName);
		
		if (object == null){
			return false;
		}
		
		return true;
	}
	
	public static void setCookieValue(ServletResponse servletResponse,String cookieName,String cookieValue){
		
		setCookieValue(servletResponse, cookieName, cookieValue, false);
	}
	
	public static void setCookieValue(ServletResponse servletResponse,String cookieName,String cookieValue,boolean httpOnly){
		
		setCookieValue(servletResponse, cookieName, cookieValue, null, httpOnly);
	}
	
	public static void setCookieValue(ServletResponse servletResponse,String cookieName,String cookieValue,String path){
		
		setCookieValue(servletResponse, cookieName, cookieValue, path, false);
	}
	
	/**
	 * Every overload ends here; a null or empty path leaves the cookie path unset so the container
	 * default applies, and no max age is set, so the cookie lasts only for the browser session.
	 */
	public static void setCookieValue(ServletResponse servletResponse,String cookieName,String cookieValue,String path,boolean httpOnly){
		
		HttpServletResponse response=(HttpServletResponse) servletResponse;
		
		Cookie cookie=new Cookie(cookieName, cookieValue);
		
		if (StringUtils.isNotEmpty(path)){
			cookie.setPath(path);
		}
		cookie.setHttpOnly(httpOnly);
		
		response.addCookie(cookie);
		
	}
	
	public static void removeCookie(ServletResponse servletResponse,String cookieName) {
		removeCookie(servletResponse, cookieName, null);
	}
	
	/** 删除cookie */
	public static void removeCookie(ServletResponse servletResponse,String cookieName,String path) {
		
		HttpServletResponse response=(HttpServletResponse) servletResponse;
		
		Cookie cookie=new Cookie(cookieName, "");
		if (StringUtils.isNotBlank(path)){
			cookie.setPath(path);
		}
		// Max age zero tells the browser to drop the cookie at once; the browser only matches it
		// when name and path equal those it was set with, so pass the same path used with
		// setCookieValue.
		cookie.setMaxAge(0);
		response.addCookie(cookie);
	}
	
	public static String getCookieValue(ServletRequest servletRequest,String cookieName){
		return getCookieValue(servletRequest, cookieName,null);
	}
	
	public static String getCookieValue(ServletRequest servletRequest,String cookieName,String path){
		
		List<Cookie> cookies=getCookies(servletRequest, path);
		
		return getCookieValue(cookies, cookieName);
	}
	
	/**
	 * Builds a fresh name-to-value map on each call and returns null for a null or empty list or
	 * an unknown name.
	 */
	public static String getCookieValue(List<Cookie> cookies,String cookieName){
		
		Map<String,String> mapCookies=convertCookiesToMap(cookies);
		
		if (MapUtils.isEmpty(mapCookies)){
			return null;
		}
		
		return mapCookies.get(cookieName);
	}
	
	/**
	 * Returns the keySet view of a fresh map, in request order, or null rather than an empty set
	 * when there are no cookies.
	 */
	public static Set<String> getCookieNames(List<Cookie>  cookies){
		
		Map<String,String> mapCookies=convertCookiesToMap(cookies);
		
		if (MapUtils.isEmpty(mapCookies)){
			return null;
		}
		
		return mapCookies.keySet();
	}
	
	/**
	 * @param cookies
	 * @return  Map[cookieName,cookieValue]
	 */
	public static Map<String,String> convertCookiesToMap(List<Cookie>  cookies){
		
		// Null or empty input yields null, not an empty map, so callers must check for null.
		if (CollectionUtils.isEmpty(cookies)){
			return null;
		}
		
		// LinkedHashMap keeps cookie order; when a name repeats, the later cookie's value replaces
		// the earlier one, e.g. a=1 then a=2 gives a=2.
		Map<String,String> cookieMap=new LinkedHashMap<String,String>();
		for (Cookie cookie : cookies){
			String cookieName=cookie.getName();
			String cookieValue=cookie.getValue();
			cookieMap.put(cookieName, cookieValue);
		}
		
		return cookieMap;
	}
	
	public static List<Cookie> getCookies(ServletRequest servletRequest){
		
		return getCookies(servletRequest, null);
	}
	
	public static List<Cookie> getCookies(ServletRequest servletRequest,String path){
		
		HttpServletRequest httpServletRequest=(HttpServletRequest)servletRequest;
		
		// getCookies returns null when the request carries no cookies, and that null is passed on
		// instead of an empty list.
		Cookie[] _cookies=httpServletRequest.getCookies();
		
		if (_cookies == null){
			return null;
		}
		
		List<Cookie> cookies=new LinkedList<Cookie>();

		// A null or empty path keeps all cookies unfiltered.
		if (StringUtils.isEmpty(path)){
			for (Cookie cookie : _cookies){
				cookies.add(cookie);
			}
		}else{
			for (Cookie cookie : _cookies){
				
				String _path=cookie.getPath();
				
				// Cookies sent by a browser carry no path and match any path; others match
				// exactly.
				if (StringUtils.isEmpty(_path) || StringUtils.equals(path, _path)){
					cookies.add(cookie);
				}
			}
		}
		
		return cookies;
	}
	
	/**
	 * Looks in request parameters first, then request attributes, so a name present in both
	 * resolves to the parameter's String; for a multi-valued parameter getParameter returns the
	 * first value.
	 */
	public static Object getParameter(ServletRequest servletRequest,String paramName){
		
		int paramType=getParamType(servletRequest, paramName);
		
		if (paramType < 0){
			return null;
		}
		
		switch (paramType) {
		case TYPE_REQUEST_PARAM:
			return servletRequest.getParameter(paramName);
		case TYPE_REQUEST_ATTR:
			return servletRequest.getAttribute(paramName);
		default:
			break;
		}
		
		
		return null;
	}
	
	/**
	 * Same lookup extended to the ServletContext: request parameter, request attribute, context
	 * init parameter, context attribute, first match wins. Example: a name found only as a context
	 * init parameter gets type 23 and is read with getInitParameter.
	 */
	public static Object getParameter(ServletRequest servletRequest,ServletContext servletContext,String paramName){
		
		int paramType=getParamType(servletRequest, servletContext, paramName);
		
		if (paramType < 0){
			return null;
		}
		
		switch (paramType) {
		case TYPE_REQUEST_PARAM:
			return servletRequest.getParameter(paramName);
		case TYPE_REQUEST_ATTR:
			return servletRequest.getAttribute(paramName);
		case TYPE_REQUEST_CONTEXT_INIT_PARAM:
			return servletContext.getInitParameter(paramName);
		case TYPE_REQUEST_CONTEXT_ATTR:
			return servletContext.getAttribute(paramName);
		default:
			break;
		}
		
		
		return null;
	}
	
	/**
	 * Any type other than the request codes 21 and 22, including the FilterConfig codes, returns
	 * null.
	 */
	public static List<String> getParameterNames(ServletRequest servletRequest,int type){
		
		switch (type) {
		case TYPE_REQUEST_PARAM:
			return Collections.list(servletRequest.getParameterNames());
		case TYPE_REQUEST_ATTR:
			return Collections.list(servletRequest.getAttributeNames());
		default:
			break;
		}
		
		
		return null;
	}
	
	/**
	 * Accepts the four request codes 21 to 24 and returns null for any other value.
	 */
	public static List<String> getParameterNames(ServletRequest servletRequest,ServletContext servletContext,int type){
		
		switch (type) {
		case TYPE_REQUEST_PARAM:
			return Collections.list(servletRequest.getParameterNames());
		case TYPE_REQUEST_ATTR:
			return Collections.list(servletRequest.getAttributeNames());
		case TYPE_REQUEST_CONTEXT_INIT_PARAM:
			return Collections.list(servletContext.getInitParameterNames());
		case TYPE_REQUEST_CONTEXT_ATTR:
			return Collections.list(servletContext.getAttributeNames());
		default:
			break;
		}
		
		
		return null;
	}
	
	/**
	 * Returns -1 when no scope holds the name; callers treat any negative value as not found.
	 */
	private static int getParamType(ServletRequest servletRequest,String paramName){
		if (seekRequestParamName(servletRequest, paramName)){
			return TYPE_REQUEST_PARAM;
		}
		if (seekRequestAttrName(servletRequest, paramName)){
			return TYPE_REQUEST_ATTR;
		}
		return -1;
	}
	
/**
 * Each probe enumerates the whole name list of one scope, and probing stops at the first scope
 * that holds the name.
 */
private static int getParamType(ServletRequest servletRequest,ServletContext servletContext,String paramName){
		
		if (seekRequestParamName(servletRequest, paramName)){
			return TYPE_REQUEST_PARAM;
		}
		
		if (seekRequestAttrName(servletRequest, paramName)){
			return TYPE_REQUEST_ATTR;
		}
		
		if (seekRequestContextInitParam(servletContext, paramName)){
			return TYPE_REQUEST_CONTEXT_INIT_PARAM;
		}
		
		if (seekRequestContextAttr(servletContext, paramName)){
			return TYPE_REQUEST_CONTEXT_ATTR;
		}

		return -1;
	}

	/**
	 * Passes this scope's name enumeration to CollectionInxUtils.hasParameterName; the other seek
	 * methods follow the same pattern for their scopes.
	 */
	private static boolean seekRequestParamName(ServletRequest servletRequest,String paramName){
		
		Enumeration<String> attributes=servletRequest.getParameterNames();
		return CollectionInxUtils.hasParameterName(attributes, paramName);
	}
	
	private static boolean seekRequestAttrName(ServletRequest servletRequest,String paramName){
		
		Enumeration<String> attributes=servletRequest.getAttributeNames();
		return CollectionInxUtils.hasParameterName(attributes, paramName);
	}
	
	private static boolean seekRequestContextInitParam(ServletContext servletContext,String paramName){
		
		Enumeration<String> attributes=servletContext.getInitParameterNames();
			return CollectionInxUtils.hasParameterName(attributes, paramName);
	}
	
	private static boolean seekRequestContextAttr(ServletContext servletContext,String paramName){
		
		Enumeration<String> attributes=servletContext.getAttributeNames();
		return CollectionInxUtils.hasParameterName(attributes, paramName);
	}
	
	/**
	 * Depends only on whether the name is listed in one of the three filter scopes, not on its
	 * value.
	 */
	public static boolean hasParameter(FilterConfig filterConfig,String name){
		
		int type=getParamType(filterConfig, name);
		if (type<0){
			return false;
		}
		return true;
	}
	
	/**
	 * Get the parameter from the filter init parameters first.
	 * 
	 * If param value is not set,Try to get param value from ServletContext<br>
	 * @param filterConfig
	 * @param name
	 * @return
	 */
	public static Object getParameter(FilterConfig filterConfig,String name){
		
		int type=getParamType(filterConfig, name);
		
		if (type < 0){
			return null;
		}
		
		ServletContext servletContext=filterConfig.getServletContext();
		
		switch (type) {
		case TYPE_CONFIG_INIT_PARAM:
			
			return filterConfig.getInitParameter(name);
			
		case TYPE_CONFIG_CONTEXT_INIT_PARAM:
			
			return servletContext.getInitParameter(name);
			
		case TYPE_CONFIG_CONTEXT_ATTR_PARAM:
			
			return servletContext.getAttribute(name);
			
		default:
			return null;
		}
	}
	
	/**
	 * Accepts only the codes 11 to 13; request codes and any other value return null.
	 */
	public static List<String> getParameterNames(FilterConfig filterConfig,int type){
		
		ServletContext servletContext=filterConfig.getServletContext();
		
		switch (type) {
		case TYPE_CONFIG_INIT_PARAM:
			
			return Collections.list(filterConfig.getInitParameterNames());
		
		case TYPE_CONFIG_CONTEXT_INIT_PARAM:
			return  Collections.list(servletContext.getInitParameterNames());
			
		case TYPE_CONFIG_CONTEXT_ATTR_PARAM:
			return  Collections.list(servletContext.getAttributeNames());

		default:
			break;
		}
		
		return null;
	}
	
	/**
	 * @param servletRequest
	 * @return Return full request URL(include parameters)
	 */
	public static String  getRequestURL(ServletRequest servletRequest){
		
		return getRequestURL(servletRequest, null);
	}
	
	/**
	 * getRequestURL excludes the query, so the raw query string is reappended here, filtered when
	 * ignoreParameters is given.
	 */
	public static String  getRequestURL(ServletRequest servletRequest,Set<String> ignoreParameters){
		
		HttpServletRequest request=(HttpServletRequest)servletRequest;
		
		String url=request.getRequestURL().toString();
		
		String queryString = request.getQueryString();

		// 这里URL加上参数后的URL
		if (StringUtils.isBlank(queryString)) {
			
			return url;
		}else{
			
			// With nothing to ignore, the raw query is appended unchanged.
			if (CollectionUtils.isEmpty(ignoreParameters)){
				
				return url+"?"+queryString;
				
			}else{
				
				StringBuilder paraStr=new StringBuilder();
				
				// Pairs of the query string are kept as sent, so values stay encoded, repeated
				// names keep every value and form body parameters stay out.
				String[] parameters=StringUtils.split(queryString, "&");
				
				// StringUtils.split drops empty tokens, so a=1&&b=2 yields two pairs and no stray
				// '&' is copied.
				for (String pair : parameters) {
					
					// The name is the text before the first '=', or the whole pair when there is
					// none, so a bare flag like debug can be ignored too.
					String parameter=StringUtils.substringBefore(pair, "=");
					
					if (ignoreParameters.contains(parameter)){
						continue;
					}
					
					if (paraStr.length() > 0){
						paraStr.append("&");
					}
					paraStr.append(pair);
				}
				
				// Example: query a=1&b=2&a=3 with a ignored keeps only b=2 and returns url?b=2; if
				// every pair is ignored the builder stays empty and the bare URL is returned
				// without a trailing '?'.
				if (StringUtils.isBlank(paraStr.toString())){
					return url;
				}else{
					paraStr.insert(0, "?");
					paraStr.insert(0, url);
					return paraStr.toString();
				}
			}
			
		}
	}
	
	/**
	 * Reload request
	 * @param servletRequest
	 * @param servletResponse
	 * @throws IOException 
	 */
	public static void reload(ServletRequest servletRequest,ServletResponse servletResponse) throws IOException{
		
		// Redirects to the full current URL with its query string; sendRedirect needs an
		// uncommitted response and commits it, so nothing should be written afterwards.
		String requestUrl=ServletInxUtils.getRequestURL(servletRequest);
		
		HttpServletResponse response=(HttpServletResponse) servletResponse;
		
		response.sendRedirect(requestUrl);
	}
	
	/**
	 * Filter init parameters win over context init parameters, which win over context attributes;
	 * a name defined both as a filter init-param and as a context-param resolves to type 11.
	 */
	private static int getParamType(FilterConfig filterConfig,String name){
		if (seekConfigInitParamName(filterConfig, name)){
			return TYPE_CONFIG_INIT_PARAM;
		}
		
		ServletContext servletContext=filterConfig.getServletContext();
		
		if (seekContextInitParamName(servletContext, name)){
			return  TYPE_CONFIG_CONTEXT_INIT_PARAM;
		}
		
		if (seekContextAttrParamName(servletContext, name)){
			return TYPE_CONFIG_CONTEXT_ATTR_PARAM;
		}
		
		return -1;
	}
	
	private static boolean seekConfigInitParamName(FilterConfig filterConfig ,String name){
		
		Enumeration<String> attributes=filterConfig.getInitParameterNames();
		
		return CollectionInxUtils.hasParameterName(attributes, name);
	}
	
	private static boolean seekContextInitParamName(ServletContext servletContext,String name){
		Enumeration<String> attributes=servletContext.getInitParameterNames();
		return CollectionInxUtils.hasParameterName(attributes, name);
	}
	
	private static boolean seekContextAttrParamName(ServletContext servletContext,String name){
		Enumeration<String> attributes=servletContext.getAttributeNames();
		return CollectionInxUtils.hasParameterName(attributes, name);
	}

}
