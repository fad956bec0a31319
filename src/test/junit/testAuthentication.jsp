<%@ page contentType="text/html" session="false" %><%
// BASIC authentication, realm "My Realm", user admin with password admin123.
String login = "Basic " + java.util.Base64.getEncoder().encodeToString("admin:admin123".getBytes("ISO-8859-1"));
if (!login.equals(request.getHeader("Authorization"))) {
	response.setStatus(401);
	response.setHeader("WWW-Authenticate", "Basic realm=\"My Realm\"");
%><html><head><title>Login</title></head><body>body1</body></html><%
	return;
}
%><html><head><title>Authentication</title></head><body>auth1 body1</body></html>
