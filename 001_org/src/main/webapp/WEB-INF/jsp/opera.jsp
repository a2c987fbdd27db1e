<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="m" uri="/WEB-INF/maurolico.tld" %>
<c:set var="root" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
<%@ include file="head.jspf" %>
<title>${sezione.titolo}</title>
</head>
<body>
<m:menu id="menu" sezione="${sezione}"/>
<h1>${sezione.titolo}</h1>
<ul class="testimoni">
<c:forEach var="testimone" items="${sezione.testimoni}">
  <li><a href="${root}/compare.html?path=${sezione.path}&amp;witness=${testimone.codice}">${testimone.abbreviation} (${testimone.codice})</a></li>
</c:forEach>
</ul>
<ul class="indice">
<c:forEach var="voce" items="${sezione.indice}">
  <li><a href="#${voce.anchor}">${voce.title}</a></li>
</c:forEach>
</ul>
<div class="testo">${sezione.testo}</div>
<div class="apparato">
  <div class="varianti">${sezione.apparato.varianti}</div>
  <div class="fonti">${sezione.apparato.fonti}</div>
  <div class="annotazioni">${sezione.apparato.annotazioni}</div>
</div>
<c:if test="${not empty editdata}"><p class="editdata">Ultima modifica: ${editdata}</p></c:if>
</body>
</html>
