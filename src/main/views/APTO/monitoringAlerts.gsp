<!DOCTYPE html>
<html>
<head>
    <meta name="layout" content="main"/>
    <title>${database.databaseName} - Monitoring Alerts</title>
</head>
<body>
<div class="nav" role="navigation">
    <ul>
        <li><a class="home" href="${createLink(uri: '/')}">Home</a></li>
        <li><g:link class="chart" controller="APTO" action="performanceReport" id="${database.id}">Performance Report: ${database.databaseName}</g:link></li>
    </ul>
</div>
<div id="alerts" class="content" role="main">
    <h1>Monitoring Alerts: ${database.databaseName}</h1>
    <table>
        <tr><th>Time</th><th>Rule</th><th>Alert</th></tr>
        <g:each in="${alerts}" var="alert" status="i">
            <tr class="${i % 2 == 0 ? 'even' : 'odd'}"><td>${alert[1]}</td><td>${alert[2]}</td><td>${alert[0]}</td></tr>
        </g:each>
    </table>
</div>
</body>
</html>
