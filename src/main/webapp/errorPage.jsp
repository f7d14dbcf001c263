<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Upload failed</title></head>
<body>
<h1>Upload failed</h1>
<p>${requestScope.errorKey}</p>
<p><a href="index.html">Back</a></p>
</body>
</html>
