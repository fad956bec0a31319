<%@ page contentType="text/html; charset=UTF-8" import="java.io.File,java.net.URLEncoder,java.util.Enumeration" %><%--
  The admin page: every job of SearchEngineJavaBean, chosen by the parameter "action".
--%><jsp:useBean id="searchengine" type="lv.me.jse.facade.SearchEngineJavaBean" scope="application"/><%@ include file="/WEB-INF/jspf/downloading.jspf" %><%!
  static String h(Object o) {
    String s = String.valueOf(o);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '<') sb.append("&lt;"); else if (c == '>') sb.append("&gt;");
      else if (c == '&') sb.append("&amp;"); else if (c == '"') sb.append("&quot;"); else sb.append(c);
    }
    return sb.toString();
  }

  /** The checked values; SearchEngineJavaBean URL-decodes them. */
  static String[] values(javax.servlet.ServletRequest request, String name) {
    String[] v = request.getParameterValues(name);
    return v != null ? v : new String[0];
  }

  /** A list of checkboxes whose values are URL-encoded, as the delete jobs expect. */
  static String checkboxes(Enumeration e, String name) throws Exception {
    StringBuffer sb = new StringBuffer();
    while (e.hasMoreElements()) {
      String s = (String)e.nextElement();
      sb.append("<input type=\"checkbox\" name=\"" + name + "\" value=\"" + h(URLEncoder.encode(s, "UTF-8")) + "\">" + h(s) + "<br>\n");
    }
    return sb.toString();
  }
%><%
  request.setCharacterEncoding("UTF-8");
  String action = request.getParameter("action");
  String message = null;
  File adminFolder = new File(application.getRealPath("/jsp/admin/"));
  try {
    if ("add".equals(action) || "scan".equals(action) || "hotupdate".equals(action) || "replace".equals(action)) {
      // background jobs over all entry URLs; status.jsp follows them
      downloading.reset();
      if ("add".equals(action)) searchengine.add(downloading);
      else if ("scan".equals(action)) searchengine.scan(downloading);
      else if ("hotupdate".equals(action)) searchengine.hotupdate(downloading);
      else searchengine.replace(downloading);
      response.sendRedirect("status.jsp");
      return;
    }
    if ("addurl".equals(action)) searchengine.addURL(request.getParameter("url"));
    else if ("deleteurl".equals(action)) searchengine.deleteURL(values(request, "url"));
    else if ("addinclude".equals(action)) searchengine.addValidPage(request.getParameter("mask"));
    else if ("deleteinclude".equals(action)) searchengine.deleteValidPages(values(request, "mask"));
    else if ("addexclude".equals(action)) searchengine.addExcludePage(request.getParameter("mask"));
    else if ("deleteexclude".equals(action)) searchengine.deleteExcludePages(values(request, "mask"));
    else if ("clean".equals(action)) searchengine.clean();
    else if ("stop".equals(action)) searchengine.stopDownload();
    else if ("reports".equals(action)) searchengine.generateReports(adminFolder);
    else if ("restart".equals(action)) searchengine.start(application);
    if (action != null && !"delete".equals(action) && !"optimize".equals(action)) message = "Done: " + action;
  } catch (Exception e) {
    message = "Error: " + e;
  }
%>
<html>
<head><title>Search engine administration</title></head>
<body>
<h1>Search engine administration</h1>
<% if (message != null) { %><p class="message"><%= h(message) %></p><% } %>
<%
  // delete and optimize block this page and print a dot every 5 seconds until they finish
  if ("delete".equals(action) || "optimize".equals(action)) {
    out.print("<p class=\"message\">" + action + " ");
    try {
      if ("delete".equals(action)) searchengine.delete(request.getParameter("url"), out, ".");
      else searchengine.optimize(out, ".");
      out.print(" Done: " + action + "</p>");
    } catch (Exception e) {
      out.print(" Error: " + h(e) + "</p>");
    }
  }
%>
<h2>Entry URLs</h2>
<form method="post" action="admin.jsp"><input type="hidden" name="action" value="deleteurl">
<%= searchengine.searchEngine != null ? checkboxes(searchengine.getURL(), "url") : "" %>
<input type="submit" value="Delete checked"></form>
<form method="post" action="admin.jsp"><input type="hidden" name="action" value="addurl">
<input type="text" name="url" size="60" value="http://"> <input type="submit" value="Add entry URL"></form>

<h2>Include masks</h2>
<form method="post" action="admin.jsp"><input type="hidden" name="action" value="deleteinclude">
<%= searchengine.searchEngine != null ? checkboxes(searchengine.getIncludedPages(), "mask") : "" %>
<input type="submit" value="Delete checked"></form>
<form method="post" action="admin.jsp"><input type="hidden" name="action" value="addinclude">
<input type="text" name="mask" size="60"> <input type="submit" value="Add include mask"></form>

<h2>Exclude masks</h2>
<form method="post" action="admin.jsp"><input type="hidden" name="action" value="deleteexclude">
<%= searchengine.searchEngine != null ? checkboxes(searchengine.getExcludedPages(), "mask") : "" %>
<input type="submit" value="Delete checked"></form>
<form method="post" action="admin.jsp"><input type="hidden" name="action" value="addexclude">
<input type="text" name="mask" size="60"> <input type="submit" value="Add exclude mask"></form>

<h2>Jobs over the entry URLs</h2>
<form method="post" action="admin.jsp">
<button name="action" value="add">Add the entry pages and index</button>
<button name="action" value="scan">Crawl from the entry pages and index</button>
<button name="action" value="hotupdate">Hot update</button>
<button name="action" value="replace">Replace</button>
</form>
<p><a href="status.jsp">Status of the last job</a> | <a href="log.html">its log file</a></p>

<h2>Index</h2>
<form method="post" action="admin.jsp"><input type="hidden" name="action" value="delete">
<input type="text" name="url" size="60" value="http://"> <input type="submit" value="Delete from the index"></form>
<form method="post" action="admin.jsp">
<button name="action" value="optimize">Optimize</button>
<button name="action" value="clean">Clean</button>
<button name="action" value="stop">Stop download</button>
<button name="action" value="reports">Reports</button>
<button name="action" value="restart">Restart</button>
</form>
<% String[] files = adminFolder.list();
   if (files != null) { %><p>Files: <% for (int i = 0; i < files.length; i++) { if (!files[i].endsWith(".jsp")) { %><a href="<%= h(files[i]) %>"><%= h(files[i]) %></a> <% } } %></p><% } %>
<p><a href="setup.jsp">Setup</a> | <a href="../../index.jsp">Search</a></p>
</body>
</html>
