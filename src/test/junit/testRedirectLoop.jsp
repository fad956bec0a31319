<%@ page session="false" %><%
// A redirect to the page itself, without end
response.setStatus(302);
response.setHeader("Location", "testRedirectLoop.jsp");
%>
