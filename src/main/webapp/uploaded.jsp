<%@ page contentType="text/html; charset=UTF-8" import="java.util.Enumeration" %>
<!DOCTYPE html>
<html>
<head><title>Uploaded</title></head>
<body>
<h1>Uploaded</h1>
<table>
<% for (Enumeration names = request.getParameterNames(); names.hasMoreElements(); ) {
     String name = (String) names.nextElement();
     String value = request.getParameter(name).replace("&", "&amp;").replace("<", "&lt;"); %>
<tr><td><%= name.replace("&", "&amp;").replace("<", "&lt;") %></td><td><%= value %></td></tr>
<% } %>
</table>
<p><a href="index.html">Upload more</a></p>
</body>
</html>
