<?xml version="1.0" encoding="UTF-8"?>
<!-- The result page as HTML: the stylesheet of <server><xslt> for the XML that ResultPage.save
     writes (result-page, request, item with title, group and quote, rooler). Links are relative
     to the search servlet. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/result-page">
    <html>
      <head><title>Search results</title></head>
      <body>
        <form method="get" action="search">
          <input type="text" name="q" size="40" value="{request/@query}"/>
          <input type="hidden" name="lang" value="{@language}"/>
          <input type="submit" value="Search"/>
        </form>
        <p>Found: <xsl:value-of select="@length"/> (<xsl:value-of select="@time"/> ms)</p>
        <ol start="{@offset + 1}">
          <xsl:apply-templates select="item"/>
        </ol>
        <xsl:apply-templates select="rooler"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="item">
    <li>
      <a href="{@url}"><xsl:value-of select="title"/></a><br/>
      <xsl:for-each select="quote">
        <xsl:text>... </xsl:text>
        <xsl:for-each select="*">
          <xsl:choose>
            <xsl:when test="name() = 'bold'"><b><xsl:value-of select="."/></b></xsl:when>
            <xsl:otherwise><xsl:value-of select="."/></xsl:otherwise>
          </xsl:choose>
        </xsl:for-each>
        <xsl:text> ...</xsl:text><br/>
      </xsl:for-each>
      <xsl:for-each select="group">
        <xsl:choose>
          <xsl:when test="@label"><xsl:value-of select="@label"/></xsl:when>
          <xsl:otherwise><xsl:value-of select="@key"/></xsl:otherwise>
        </xsl:choose>
        <xsl:text> </xsl:text>
      </xsl:for-each>
      <a href="{@url}"><xsl:value-of select="@url"/></a>
    </li>
  </xsl:template>

  <xsl:template match="rooler">
    <xsl:variable name="query" select="/result-page/request/@plain"/>
    <p>
      <xsl:if test="previous/@show = 'true'">
        <a href="search?{$query}&amp;offset={previous/@offset}">&lt;&lt;</a>
        <xsl:text> </xsl:text>
      </xsl:if>
      <xsl:for-each select="page">
        <xsl:choose>
          <xsl:when test="@current = 'true'"><b><xsl:value-of select="@number + 1"/></b></xsl:when>
          <xsl:otherwise>
            <a href="search?{$query}&amp;offset={@offset}"><xsl:value-of select="@number + 1"/></a>
          </xsl:otherwise>
        </xsl:choose>
        <xsl:text> </xsl:text>
      </xsl:for-each>
      <xsl:if test="next/@show = 'true'">
        <a href="search?{$query}&amp;offset={next/@offset}">&gt;&gt;</a>
      </xsl:if>
    </p>
  </xsl:template>
</xsl:stylesheet>
