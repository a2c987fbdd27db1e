<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="m" uri="/WEB-INF/maurolico.tld" %>
<!DOCTYPE html>
<html>
<head>
<%@ include file="head.jspf" %>
<title>Maurolico</title>
</head>
<body>
<m:menu id="menu"/>
<h1>Maurolico</h1>
<m:tree treeId="tree"/>
</body>
</html>
