<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<%@ include file="head.jspf" %>
<meta http-equiv="refresh" content="5">
<title>Maurolico</title>
</head>
<body>
<p class="toobusy">Il sito sta preparando un'altra sezione: la pagina si ricaricher&agrave; fra pochi secondi.</p>
</body>
</html>
