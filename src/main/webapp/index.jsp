<%@ page contentType="text/html; charset=UTF-8" import="java.util.Enumeration,lv.me.jse.util.config.XMLLanguage" %><%--
  The search form: a GET to the search servlet with the parameters that QueryBuilder reads
  (q, lang; offset and size come from the links of the result page).
--%><jsp:useBean id="searchengine" type="lv.me.jse.facade.SearchEngineJavaBean" scope="application"/>
<html>
<head><title>Search</title></head>
<body>
<form method="get" action="search" accept-charset="UTF-8">
<input type="text" name="q" size="40">
<select name="lang">
<% if (searchengine.searchEngine != null) {
     for (Enumeration e = searchengine.searchEngine.getXMLConfig().getAllLanguages(); e.hasMoreElements();) {
       XMLLanguage l = (XMLLanguage)e.nextElement(); %>
<option value="<%= l.id %>"<%= l.defaultlanguage ? " selected" : "" %>><%= l.id %></option>
<%   }
   } %>
</select>
<input type="submit" value="Search">
</form>
<p><a href="jsp/admin/admin.jsp">Administration</a></p>
</body>
</html>
