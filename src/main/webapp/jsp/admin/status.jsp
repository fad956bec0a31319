<%@ page contentType="text/html; charset=UTF-8" import="java.util.Enumeration" %><%--
  Status of the last background job: refreshes until the job is done.
--%><%@ include file="/WEB-INF/jspf/downloading.jspf" %>
<html>
<head><title>Job status</title>
<% if (!downloading.isDone()) { %><meta http-equiv="refresh" content="3"><% } %>
</head>
<body>
<p class="state"><%= downloading.isDone() ? "done" : "working..." %></p>
<% for (Enumeration e = downloading.getDownloadingLog(); e.hasMoreElements();) out.print(e.nextElement()); %>
<p><a href="log.html">Log file</a> | <a href="admin.jsp">Administration</a></p>
</body>
</html>
