<%@ page contentType="text/html" session="false" %><html><head><title>Post</title></head><body>beforeform1
<form method="post" action="testPostFormOut.jsp"><input name="param1"><input name="param2"><input type="submit"></form>
</body></html>
