<%@ page pageEncoding="UTF-8" import="lv.me.jse.search.ResultPage" %><%@ taglib uri="/jse" prefix="jse" %><%--
  The result template: SearchEngineServlet forwards here with the request attribute "resultpage";
  opened directly, the page searches itself with the getresultpage tag.
--%><% if (request.getAttribute("resultpage") == null) { %><jse:getresultpage id="resultpage"/><% } %><%
  ResultPage resultpage = (ResultPage)request.getAttribute("resultpage");
%><jse:contenttype id="resultpage" property="getCharset" prefix="text/html; charset="/><%!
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
%><% String search = request.getContextPath() + "/search?"; %>
<html>
<head><title>Search results</title></head>
<body>
<% if (resultpage == null) { %>
<p>The search engine is not started.</p>
<% } else { %>
<form method="get" action="<%= search.substring(0, search.length() - 1) %>">
<input type="text" name="q" size="40" value="<%= h(resultpage.getQuery()) %>">
<% if (resultpage.language != null) { %><input type="hidden" name="lang" value="<%= h(resultpage.language.id) %>"><% } %>
<input type="submit" value="Search">
</form>
<p class="count">Found: <%= resultpage.getLength() %></p>
<ol start="<%= resultpage.offset + 1 %>">
<jse:foreach name="resultpage" property="getResultItems" element="item" elementclass="lv.me.jse.search.ResultItem">
<li class="item">
<jse:a name="item" property="getURL"><%= h(item.getTitle() != null ? item.getTitle() : item.getURL()) %></jse:a><br>
<jse:foreach name="item" property="getQuotes" element="quote" elementclass="lv.me.jse.search.ResultQuote">
<span class="quote">...<jse:foreach name="quote" property="getWords" element="words" elementclass="lv.me.jse.search.ResultWords"><jse:ifthenelse name="words" property="isBold"><jse:then><b><%= h(words.getText()) %></b></jse:then><jse:else><%= h(words.getText()) %></jse:else></jse:ifthenelse></jse:foreach>...</span>
</jse:foreach><br>
<jse:foreach name="item" property="getGroups" element="group" elementclass="lv.me.jse.search.ResultGroup">
<span class="group">[<%= h(group.getLabel() != null ? group.getLabel() : group.getKey()) %>]</span>
</jse:foreach>
<jse:a name="item" property="getURL"><%= h(item.getURL()) %></jse:a>
</li>
</jse:foreach>
</ol>
<jse:create name="resultpage" property="getRooler" element="rooler" elementclass="lv.me.jse.search.Rooler">
<jse:if name="rooler" property="isValidLength">
<p class="rooler">
<jse:create name="rooler" property="getPrevious" element="previous" elementclass="lv.me.jse.search.PageLink"><jse:a name="previous" property="getHref" prefix="<%= search %>">&lt;&lt;</jse:a></jse:create>
<jse:foreach name="rooler" property="links" element="link" elementclass="lv.me.jse.search.NumberLink">
<jse:ifthenelse name="link" property="isCurrent"><jse:then><b><%= link.getNumber() %></b></jse:then><jse:else><jse:tag id="a"><jse:parameter id="href" name="link" property="getHref" prefix="<%= search %>"/><%= link.getNumber() %></jse:tag></jse:else></jse:ifthenelse>
</jse:foreach>
<jse:create name="rooler" property="getNext" element="next" elementclass="lv.me.jse.search.PageLink"><jse:a name="next" property="getHref" prefix="<%= search %>">&gt;&gt;</jse:a></jse:create>
</p>
</jse:if>
</jse:create>
<% } %>
</body>
</html>
