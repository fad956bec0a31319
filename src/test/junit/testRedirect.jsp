<%@ page session="false" %><%
// A redirect with a relative Location
response.setStatus(302);
response.setHeader("Location", "sub/testRedirected.html");
%>
