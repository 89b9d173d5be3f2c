-- Applied at every start, after the domain tables are created: the monitoring alert history and
-- the option rows the program reads (change their values on the Options admin page).
create schema if not exists apto;
create sequence if not exists apto.log_sequence;
create table if not exists apto.apto_monitoring_hist (
    log_id bigint primary key,
    database_name varchar(255) not null,
    monitoring_ts timestamp not null,
    monitoring_text text,
    group_id bigint,
    rule_id bigint
);
insert into options (id, version, name, value)
select nextval('hibernate_sequence'), 0, o.name, o.value
from (values ('connection.timeout', '10'),
             ('mail.enabled', 'false'),
             ('smtp.host', 'localhost'),
             ('smtp.port', '25'),
             ('smtp.auth', 'false'),
             ('smtp.from', 'melvetor@localhost'),
             ('smtp.user', ''),
             ('smtp.password', ''),
             ('cloud.server.hostname', 'localhost'),
             ('cloud.server.port', '5432'),
             ('cloud.server.username', 'melvetor'),
             ('cloud.server.password', 'melvetor')) as o (name, value)
where not exists (select 1 from options where options.name = o.name);
