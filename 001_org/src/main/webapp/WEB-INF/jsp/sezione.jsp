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
<p class="languages">
<c:forEach var="language" items="${languages}">
  <a href="${root}/sezione.html?path=${path}&amp;lang=${language}">${language}</a>
</c:forEach>
</p>
<h1>${sezione.titolo}</h1>
<div class="testo">${sezione.testo}</div>
<m:tree treeId="tree" path="${path}"/>
<c:if test="${not empty editdata}"><p class="editdata">Ultima modifica: ${editdata}</p></c:if>
</body>
</html>
