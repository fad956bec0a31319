<%@ page contentType="text/html; charset=UTF-8" import="java.io.File,java.util.Enumeration,java.util.StringTokenizer,java.util.Vector,lv.me.jse.facade.XMLConfigFile" %><%--
  The setup page: edits the storage folder, default language, include masks and entry pages of
  the application's jse.xml through XMLConfigFile, saves it and restarts the engine.
--%><jsp:useBean id="searchengine" type="lv.me.jse.facade.SearchEngineJavaBean" scope="application"/><%!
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

  /** One entry a line. */
  static Enumeration lines(String text) {
    Vector v = new Vector();
    for (StringTokenizer t = new StringTokenizer(text == null ? "" : text, "\r\n"); t.hasMoreTokens();) {
      String s = t.nextToken().trim();
      if (s.length() > 0) v.add(s);
    }
    return v.elements();
  }

  static String text(Enumeration e) {
    StringBuffer sb = new StringBuffer();
    while (e != null && e.hasMoreElements()) sb.append(h(e.nextElement())).append("\n");
    return sb.toString();
  }
%><%
  request.setCharacterEncoding("UTF-8");
  String path = application.getRealPath(searchengine.getConfigFile());
  if (path == null) {
    out.print(XMLConfigFile.EXTRACTERROR);
    return;
  }
  XMLConfigFile setup = new XMLConfigFile();
  String message = null;
  try {
    setup.setFilename(path);
    if ("save".equals(request.getParameter("action"))) {
      setup.setStorageFolder(request.getParameter("folder"));
      setup.setDefaultLanguage(request.getParameter("language"));
      setup.setValidPages(lines(request.getParameter("masks")));
      setup.setEntryPages(lines(request.getParameter("urls")));
      setup.save();
      searchengine.start(application);
      setup.setFilename(path);
      message = "Saved, the search engine is restarted";
    }
  } catch (Exception e) {
    message = "Error: " + e.getMessage();
  }
  String folder = setup.getFolderName(new File(application.getRealPath("/WEB-INF/")).getPath() + File.separator, "storage" + File.separator);
%>
<html>
<head><title>Search engine setup</title></head>
<body>
<h1>Search engine setup</h1>
<% if (message != null) { %><p class="message"><%= h(message) %></p><% } %>
<form method="post" action="setup.jsp"><input type="hidden" name="action" value="save">
<p>Storage folder<br><input type="text" name="folder" size="60" value="<%= h(folder) %>"></p>
<p>Default language<br><input type="text" name="language" value="<%= h(setup.defaultlanguage != null ? setup.defaultlanguage : "") %>"></p>
<p>Include masks, one a line<br><textarea name="masks" rows="5" cols="60"><%= text(setup.validpages) %></textarea></p>
<p>Entry pages, one a line<br><textarea name="urls" rows="5" cols="60"><%= text(setup.url) %></textarea></p>
<p><input type="submit" value="Save and restart"></p>
</form>
<p><a href="admin.jsp">Administration</a></p>
</body>
</html>
