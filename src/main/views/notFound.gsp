<!DOCTYPE html>
<html>
<head>
    <meta name="layout" content="main"/>
    <title>Page Not Found</title>
</head>
<body>
    <h1>Page Not Found</h1>
    <p>The page you asked for does not exist: ${request.'javax.servlet.forward.request_uri'?.encodeAsHTML()}</p>
    <p><g:link uri="/">Home</g:link></p>
</body>
</html>
