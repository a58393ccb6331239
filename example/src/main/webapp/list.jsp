<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="sc" uri="http://www.sytenia.com/commons/tags" %>
<html>
<body>
<h3>pageSpan</h3>
<sc:pageSpan href="list.jsp" totalRecord="123" currentPage="${empty param.currentPage ? 1 : param.currentPage}"/>
<h3>pageSpanByAdmin</h3>
<sc:pageSpanByAdmin href="list.jsp" totalRecord="123" currentPage="${empty param.currentPage ? 1 : param.currentPage}"/>
<h3>pageSpanTopic</h3>
<sc:pageSpanTopic href="list.jsp?currentPage=PAGENUM" totalRecord="1234" currentPage="${empty param.currentPage ? 1 : param.currentPage}"/>
<h3>limitTitle</h3>
<sc:limitTitle maxLength="20">这是一段很长的文字，超过二十个字节的部分会被截去，完整的文字放在title里。</sc:limitTitle>
</body>
</html>
