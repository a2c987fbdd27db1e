<%-- the home page is served by the dispatcher --%><% response.sendRedirect("index.html"); %>
