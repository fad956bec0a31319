<%@ page contentType="text/html" session="false" %><%
boolean posted = "POST".equals(request.getMethod())
	&& "p1".equals(request.getParameter("param1")) && "p2".equals(request.getParameter("param2"));
%><html><head><title>Output</title></head><body><%= posted ? "form1" : "nothing" %></body></html>
