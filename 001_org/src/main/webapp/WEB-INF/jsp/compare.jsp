<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="m" uri="/WEB-INF/maurolico.tld" %>
<c:set var="root" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
<%@ include file="head.jspf" %>
<title>${sezione.titolo} - ${testimone.abbreviation}</title>
</head>
<body>
<m:menu id="menu" sezione="${sezione}"/>
<h1>${sezione.titolo}</h1>
<p class="folium">
<c:if test="${not empty previousImage}"><a href="${root}/compare.html?image=${previousImage}${previousAnchor}">&lt;</a></c:if>
${testimone.abbreviation} (${testimone.codice}), f. ${folium}
<c:if test="${not empty nextImage}"><a href="${root}/compare.html?image=${nextImage}${nextAnchor}">&gt;</a></c:if>
</p>
<img class="folium" src="${root}/codex/${testimone.codice}/${image}" alt="${folium}">
<div class="testo">${sezione.testo}</div>
</body>
</html>
