<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:if test="${not empty param.name}">
    <c:set var="adminUser" value="${param.name}" scope="session"/>
    <c:redirect url="/list.jsp"/>
</c:if>
<html>
<body>
<form action="login.do" method="post">
    名字：<input name="name"/> <input type="submit" value="登录"/>
</form>
</body>
</html>
